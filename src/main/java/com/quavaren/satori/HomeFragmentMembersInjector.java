package com.quavaren.satori;

import com.quavaren.satori.analytics.EventTracker;

/**
 * Sets HomeFragment.analytics, which is package-private so this class can write it.
 */
public final class HomeFragmentMembersInjector implements b.a_2<HomeFragment> {
  private final javax.a.a_2<EventTracker> analyticsProvider;

  public HomeFragmentMembersInjector(javax.a.a_2<EventTracker> analyticsProvider) {
    // Java asserts are off unless enabled, so a null provider normally shows up only when used.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<HomeFragment> create(
      javax.a.a_2<EventTracker> analyticsProvider) {
    return new HomeFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void a(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.b();
  }
}

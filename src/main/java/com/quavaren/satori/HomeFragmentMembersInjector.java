/*
 * Dagger members injector that sets HomeFragment's package-private analytics field from a provider
 * on each injectMembers call; a null fragment gets a NullPointerException.
 */
package com.quavaren.satori;

import com.quavaren.satori.analytics.EventTracker;

public final class HomeFragmentMembersInjector implements dagger.MembersInjector<HomeFragment> {
  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public HomeFragmentMembersInjector(javax.inject.Provider<EventTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<HomeFragment> create(
      javax.inject.Provider<EventTracker> analyticsProvider) {
    return new HomeFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection; whether fragments share one tracker depends on the provider.
    instance.analytics = analyticsProvider.get();
  }
}

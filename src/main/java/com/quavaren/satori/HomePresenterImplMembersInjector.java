package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

/**
 * Fills authManager and analytics, which onPlayPauseClick and the click handlers use without null
 * checks. MainActivity.newHomePresenter injects right after creating the presenter.
 */
public final class HomePresenterImplMembersInjector implements b.a_2<HomePresenterImpl> {
  private final javax.a.a_2<MemberManager> authManagerProvider;

  private final javax.a.a_2<EventTracker> analyticsProvider;

  public HomePresenterImplMembersInjector(
      javax.a.a_2<MemberManager> authManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<HomePresenterImpl> create(
      javax.a.a_2<MemberManager> authManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    return new HomePresenterImplMembersInjector(authManagerProvider, analyticsProvider);
  }

  @Override
  public void a(HomePresenterImpl instance) {
    // A null instance throws with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authManager = authManagerProvider.b();
    instance.analytics = analyticsProvider.b();
  }
}

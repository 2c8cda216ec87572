/*
 * Dagger members injector for HomePresenterImpl. injectMembers sets the presenter's
 * package-private authManager and analytics fields from two providers, and a null presenter gets a
 * NullPointerException. create is a static factory taking the same two providers as the
 * constructor.
 */
package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

public final class HomePresenterImplMembersInjector implements dagger.MembersInjector<HomePresenterImpl> {
  private final javax.inject.Provider<MemberManager> authManagerProvider;

  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public HomePresenterImplMembersInjector(
      javax.inject.Provider<MemberManager> authManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<HomePresenterImpl> create(
      javax.inject.Provider<MemberManager> authManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    return new HomePresenterImplMembersInjector(authManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(HomePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned on every call, replacing any earlier values; authManager is set
    // before analytics, so if the analytics provider throws, authManager is already set.
    instance.authManager = authManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

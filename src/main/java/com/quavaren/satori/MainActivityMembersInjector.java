/*
 * Dagger members injector for MainActivity. The constructor keeps providers for DataManager,
 * MemberManager and EventTracker, and injectMembers copies one value from each into the activity's
 * package-private fields of those types. create is a static factory with the same arguments. A
 * null activity is rejected with a NullPointerException before any provider is called.
 */
package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

public final class MainActivityMembersInjector implements dagger.MembersInjector<MainActivity> {
  private final javax.inject.Provider<DataManager> dataManagerProvider;

  private final javax.inject.Provider<MemberManager> authManagerProvider;

  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public MainActivityMembersInjector(
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<MemberManager> authManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    // Asserts run only when enabled; without them, a null provider shows up as a
    // NullPointerException in injectMembers().
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<MainActivity> create(
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<MemberManager> authManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    return new MainActivityMembersInjector(
        dataManagerProvider, authManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields before it stay set and
    // the rest keep their earlier values.
    instance.dataManager = dataManagerProvider.get();
    instance.authManager = authManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

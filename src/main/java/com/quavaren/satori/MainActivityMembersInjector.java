package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

/**
 * Sets the three package-private fields. MainActivity requests injection in onCreate, before
 * onStart uses dataManager.
 */
public final class MainActivityMembersInjector implements b.a_2<MainActivity> {
  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<MemberManager> authManagerProvider;

  private final javax.a.a_2<EventTracker> analyticsProvider;

  public MainActivityMembersInjector(
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<MemberManager> authManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    // Asserts run only when enabled; without them, a null provider shows up as a
    // NullPointerException in a().
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<MainActivity> create(
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<MemberManager> authManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    return new MainActivityMembersInjector(
        dataManagerProvider, authManagerProvider, analyticsProvider);
  }

  @Override
  public void a(MainActivity instance) {
    // A null instance fails fast with an explicit message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.b();
    instance.authManager = authManagerProvider.b();
    instance.analytics = analyticsProvider.b();
  }
}

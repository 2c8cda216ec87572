package com.quavaren.satori.nowplaying;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.ae.MemberManager;

/**
 * Fills player, dataManager and analytics on a presenter that is already built, since its
 * constructor takes only the host.
 */
public final class NowPlayingPresenterMembersInjector implements b.a_2<NowPlayingPresenterImpl> {
  private final javax.a.a_2<MemberManager> playerProvider;
  private final javax.a.a_2<DataManager> dataManagerProvider;
  private final javax.a.a_2<EventTracker> analyticsProvider;

  public NowPlayingPresenterMembersInjector(
      javax.a.a_2<MemberManager> playerProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    // These checks run only when assertions are enabled.
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<NowPlayingPresenterImpl> create(
      javax.a.a_2<MemberManager> playerProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<EventTracker> analyticsProvider) {
    return new NowPlayingPresenterMembersInjector(
        playerProvider, dataManagerProvider, analyticsProvider);
  }

  @Override
  public void a(NowPlayingPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is read from its provider at injection time, not when the injector is
    // constructed.
    instance.player = playerProvider.b();
    instance.dataManager = dataManagerProvider.b();
    instance.analytics = analyticsProvider.b();
  }
}

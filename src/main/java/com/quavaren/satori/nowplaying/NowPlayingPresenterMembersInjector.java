/*
 * Dagger members injector that fills NowPlayingPresenterImpl's package-private player, dataManager
 * and analytics fields from three providers; create() is a static factory for the constructor.
 */
package com.quavaren.satori.nowplaying;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.ae.MemberManager;

public final class NowPlayingPresenterMembersInjector implements dagger.MembersInjector<NowPlayingPresenterImpl> {
  private final javax.inject.Provider<MemberManager> playerProvider;
  private final javax.inject.Provider<DataManager> dataManagerProvider;
  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public NowPlayingPresenterMembersInjector(
      javax.inject.Provider<MemberManager> playerProvider,
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    // Each null check runs only with Java assertions enabled; without them a null provider is
    // stored and fails later inside injectMembers().
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<NowPlayingPresenterImpl> create(
      javax.inject.Provider<MemberManager> playerProvider,
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<EventTracker> analyticsProvider) {
    return new NowPlayingPresenterMembersInjector(
        playerProvider, dataManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NowPlayingPresenterImpl instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is fetched from its provider on every injection; the presenter needs all three
    // set before its view attaches.
    instance.player = playerProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

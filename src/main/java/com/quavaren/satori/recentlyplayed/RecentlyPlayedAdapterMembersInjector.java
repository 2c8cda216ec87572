package com.quavaren.satori.recentlyplayed;

import com.d.a.t;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.tunegenie.TuneGenieService;

/**
 * Fills player, tuneGenieService and picasso after the adapter is built, since its constructor
 * takes only context and strings.
 */
public final class RecentlyPlayedAdapterMembersInjector implements b.a_2<RecentlyPlayedAdapter> {
  private final javax.a.a_2<MemberManager> playerProvider;
  private final javax.a.a_2<TuneGenieService> tuneGenieServiceProvider;
  private final javax.a.a_2<t> picassoProvider;

  public RecentlyPlayedAdapterMembersInjector(
      javax.a.a_2<MemberManager> playerProvider,
      javax.a.a_2<TuneGenieService> tuneGenieServiceProvider,
      javax.a.a_2<t> picassoProvider) {
    // These checks run only when assertions are enabled.
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert tuneGenieServiceProvider != null;
    this.tuneGenieServiceProvider = tuneGenieServiceProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static b.a_2<RecentlyPlayedAdapter> create(
      javax.a.a_2<MemberManager> playerProvider,
      javax.a.a_2<TuneGenieService> tuneGenieServiceProvider,
      javax.a.a_2<t> picassoProvider) {
    return new RecentlyPlayedAdapterMembersInjector(
        playerProvider, tuneGenieServiceProvider, picassoProvider);
  }

  @Override
  public void a(RecentlyPlayedAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All three fields must be set before the first setTracks, which starts requests through
    // tuneGenieService.
    instance.player = playerProvider.b();
    instance.tuneGenieService = tuneGenieServiceProvider.b();
    instance.picasso = picassoProvider.b();
  }
}

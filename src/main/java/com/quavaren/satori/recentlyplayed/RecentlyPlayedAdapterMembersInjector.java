/*
 * Dagger members injector that fills RecentlyPlayedAdapter's package-private player,
 * tuneGenieService and picasso fields from three providers; create() wraps the constructor.
 */
package com.quavaren.satori.recentlyplayed;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.tunegenie.TuneGenieService;

public final class RecentlyPlayedAdapterMembersInjector implements dagger.MembersInjector<RecentlyPlayedAdapter> {
  private final javax.inject.Provider<MemberManager> playerProvider;
  private final javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider;
  private final javax.inject.Provider<Picasso> picassoProvider;

  public RecentlyPlayedAdapterMembersInjector(
      javax.inject.Provider<MemberManager> playerProvider,
      javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider,
      javax.inject.Provider<Picasso> picassoProvider) {
    // Provider null checks run only with Java assertions enabled; otherwise a null provider fails
    // later in injectMembers().
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert tuneGenieServiceProvider != null;
    this.tuneGenieServiceProvider = tuneGenieServiceProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<RecentlyPlayedAdapter> create(
      javax.inject.Provider<MemberManager> playerProvider,
      javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider,
      javax.inject.Provider<Picasso> picassoProvider) {
    return new RecentlyPlayedAdapterMembersInjector(
        playerProvider, tuneGenieServiceProvider, picassoProvider);
  }

  @Override
  public void injectMembers(RecentlyPlayedAdapter instance) {
    // Rejects a null adapter before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injection.
    instance.player = playerProvider.get();
    // The adapter must get tuneGenieService before setTracks(), because each new row item starts
    // its request at once.
    instance.tuneGenieService = tuneGenieServiceProvider.get();
    instance.picasso = picassoProvider.get();
  }
}

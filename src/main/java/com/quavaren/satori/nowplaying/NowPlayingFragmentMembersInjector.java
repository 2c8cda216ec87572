/*
 * Dagger members injector that fills NowPlayingFragment's package-private picasso field from a
 * provider.
 */
package com.quavaren.satori.nowplaying;

import com.squareup.picasso.Picasso;

/**
 * Members injector for {@link NowPlayingFragment}.
 */
public final class NowPlayingFragmentMembersInjector implements dagger.MembersInjector<NowPlayingFragment> {
  private final javax.inject.Provider<Picasso> picassoProvider;

  public NowPlayingFragmentMembersInjector(javax.inject.Provider<Picasso> picassoProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // at injection.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<NowPlayingFragment> create(javax.inject.Provider<Picasso> picassoProvider) {
    return new NowPlayingFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(NowPlayingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection rather than once.
    instance.picasso = picassoProvider.get();
  }
}

package com.quavaren.satori.nowplaying;

import com.d.a.t;

/**
 * Members injector for {@link NowPlayingFragment}.
 */
public final class NowPlayingFragmentMembersInjector implements b.a_2<NowPlayingFragment> {
  private final javax.a.a_2<t> picassoProvider;

  public NowPlayingFragmentMembersInjector(javax.a.a_2<t> picassoProvider) {
    // Checked only when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static b.a_2<NowPlayingFragment> create(javax.a.a_2<t> picassoProvider) {
    return new NowPlayingFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void a(NowPlayingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.b();
  }
}

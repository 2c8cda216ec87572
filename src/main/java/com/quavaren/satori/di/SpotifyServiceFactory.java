package com.quavaren.satori.di;

import com.quavaren.satori.spotify.SpotifyService;

/**
 * Supplies SpotifyService by calling provideSpotifyService on the value from retrofitProvider. No
 * base URL is set here; it comes with whatever retrofitProvider yields.
 */
@SuppressWarnings("unchecked")
public final class SpotifyServiceFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<f.m> retrofitProvider;

  public SpotifyServiceFactory(NetworkModule module, javax.a.a_2<f.m> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public SpotifyService get() {
    return b.a.c_2.a(module.provideSpotifyService(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<SpotifyService> create(NetworkModule module, javax.a.a_2<f.m> retrofitProvider) {
    return new SpotifyServiceFactory(module, retrofitProvider);
  }
}

/*
 * Produces a SpotifyService by passing the provided Retrofit to
 * NetworkModule.provideSpotifyService, which calls Retrofit.create for the SpotifyService
 * interface. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import com.quavaren.satori.spotify.SpotifyService;

@SuppressWarnings("unchecked")
public final class SpotifyServiceFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public SpotifyServiceFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public SpotifyService get() {
    // The service follows whichever Retrofit the provider returns, so its base URL and converters
    // come from that Retrofit, not from this class.
    return dagger.internal.Preconditions.checkNotNull(module.provideSpotifyService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<SpotifyService> create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new SpotifyServiceFactory(module, retrofitProvider);
  }
}

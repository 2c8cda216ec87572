/*
 * Supplies the Retrofit instance built by NetworkModule.provideSpotifyRetrofit, which binds it to
 * spotifyUrl with the provided OkHttpClient and GsonConverterFactory. SpotifyServiceFactory takes
 * a Provider of this same Retrofit type. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class RetrofitFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

  public RetrofitFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public retrofit2.Retrofit get() {
    // Despite the general class name, only the Spotify Retrofit is returned here. The other
    // services build their own Retrofit inside the module and do not go through this factory.
    return dagger.internal.Preconditions.checkNotNull(module.provideSpotifyRetrofit(httpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<retrofit2.Retrofit> create(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    return new RetrofitFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

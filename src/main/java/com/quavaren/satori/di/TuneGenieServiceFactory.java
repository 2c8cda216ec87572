/*
 * Produces a TuneGenieService by passing the provided OkHttpClient and GsonConverterFactory to
 * NetworkModule.provideTuneGenieService. That method builds a Retrofit instance bound to
 * tuneGenieUrl and creates the interface from it. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import com.quavaren.satori.tunegenie.TuneGenieService;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class TuneGenieServiceFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

  public TuneGenieServiceFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public TuneGenieService get() {
    // The client is fetched before the converter factory. A new Retrofit is built on each call, so
    // a tuneGenieUrl without a trailing '/' fails here with IllegalArgumentException from
    // Retrofit, not earlier.
    return dagger.internal.Preconditions.checkNotNull(module.provideTuneGenieService(httpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TuneGenieService> create(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    return new TuneGenieServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

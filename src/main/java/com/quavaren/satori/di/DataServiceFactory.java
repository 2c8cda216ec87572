/*
 * Produces a DataService through NetworkModule.provideDataService from the provided OkHttpClient
 * and GsonConverterFactory. The module puts its own AnnotatedTypeAdapterFactory ahead of the
 * supplied Gson converter. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import com.quavaren.satori.data.DataService;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class DataServiceFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

  public DataServiceFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public DataService get() {
    // Each call builds a fresh Retrofit instance against dataUrl. An unusable base URL therefore
    // fails on this call, not when NetworkModule is created.
    return dagger.internal.Preconditions.checkNotNull(module.provideDataService(httpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<DataService> create(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    return new DataServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

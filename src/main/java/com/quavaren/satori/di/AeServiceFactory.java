/*
 * Produces an AeService by handing the provided OkHttpClient and GsonConverterFactory to
 * NetworkModule.provideAeService. The module builds a Retrofit instance bound to its aeUrl and
 * creates the service interface from it. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import com.quavaren.satori.ae.AeService;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class AeServiceFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

  public AeServiceFactory(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public AeService get() {
    // Each call builds a new Retrofit instance, so an unusable aeUrl surfaces here as an exception
    // from Retrofit.baseUrl, not when the module is constructed.
    return dagger.internal.Preconditions.checkNotNull(module.provideAeService(httpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AeService> create(NetworkModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
    return new AeServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

/*
 * Supplies an OkHttpClient by passing the provided okhttp3.Cache to
 * NetworkModule.provideHttpClient. That method builds a client whose only configured setting is
 * that cache. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class HttpClientFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<okhttp3.Cache> cacheProvider;

  public HttpClientFactory(NetworkModule module, javax.inject.Provider<okhttp3.Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public OkHttpClient get() {
    // The cache provider is asked on every call, so a fresh client on the same Cache depends on
    // that provider returning one shared instance.
    return dagger.internal.Preconditions.checkNotNull(module.provideHttpClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<OkHttpClient> create(NetworkModule module, javax.inject.Provider<okhttp3.Cache> cacheProvider) {
    return new HttpClientFactory(module, cacheProvider);
  }
}

/*
 * Supplies an okhttp3.Cache by passing the provided Application to NetworkModule.provideCache.
 * That method delegates to OkHttp3Downloader.createDefaultCache. A null result throws
 * NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class CacheFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public okhttp3.Cache get() {
    // This class stores nothing, so whether every HTTP client shares one Cache object depends on
    // how this factory is wrapped, not on this code.
    return dagger.internal.Preconditions.checkNotNull(module.provideCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<okhttp3.Cache> create(NetworkModule module, javax.inject.Provider<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }
}

/*
 * Supplies a Picasso instance by passing the provided Application and OkHttpClient to
 * NetworkModule.providePicasso. That method builds Picasso with an OkHttp3Downloader over the
 * given client. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class PicassoFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  public PicassoFactory(NetworkModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<OkHttpClient> httpClientProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public com.squareup.picasso.Picasso get() {
    // The Application is fetched before the OkHttpClient. Each call builds another Picasso through
    // the builder, because nothing is cached in this class or in the module method.
    return dagger.internal.Preconditions.checkNotNull(module.providePicasso(applicationProvider.get(), httpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<com.squareup.picasso.Picasso> create(NetworkModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<OkHttpClient> httpClientProvider) {
    return new PicassoFactory(module, applicationProvider, httpClientProvider);
  }
}

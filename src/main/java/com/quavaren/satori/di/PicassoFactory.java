package com.quavaren.satori.di;

import android.app.Application;

import d.x;

/**
 * Supplies the image loader from providePicasso, built with the Application and the client from
 * httpClientProvider. The builder chain runs again on every get().
 */
@SuppressWarnings("unchecked")
public final class PicassoFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<Application> applicationProvider;

  private final javax.a.a_2<x> httpClientProvider;

  public PicassoFactory(NetworkModule module, javax.a.a_2<Application> applicationProvider, javax.a.a_2<x> httpClientProvider) {
    // These null checks apply only with assertions enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public com.d.a.t get() {
    return b.a.c_2.a(module.providePicasso(applicationProvider.b(), httpClientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<com.d.a.t> create(NetworkModule module, javax.a.a_2<Application> applicationProvider, javax.a.a_2<x> httpClientProvider) {
    return new PicassoFactory(module, applicationProvider, httpClientProvider);
  }
}

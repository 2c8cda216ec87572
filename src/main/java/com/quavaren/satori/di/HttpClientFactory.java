package com.quavaren.satori.di;

import d.x;

/**
 * Supplies the client from provideHttpClient, built around whatever cacheProvider yields. The
 * builder chain runs again on every get().
 */
@SuppressWarnings("unchecked")
public final class HttpClientFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<d.c_2> cacheProvider;

  public HttpClientFactory(NetworkModule module, javax.a.a_2<d.c_2> cacheProvider) {
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public x get() {
    return b.a.c_2.a(module.provideHttpClient(cacheProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<x> create(NetworkModule module, javax.a.a_2<d.c_2> cacheProvider) {
    return new HttpClientFactory(module, cacheProvider);
  }
}

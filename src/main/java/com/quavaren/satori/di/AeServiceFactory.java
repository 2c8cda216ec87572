package com.quavaren.satori.di;

import com.quavaren.satori.ae.AeService;

import d.x;

/**
 * Supplies AeService. Every get() calls provideAeService, which assembles a new service against
 * aeUrl each time.
 */
@SuppressWarnings("unchecked")
public final class AeServiceFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<x> httpClientProvider;

  private final javax.a.a_2<f.a.a.a_2> converterFactoryProvider;

  public AeServiceFactory(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    // With assertions disabled, null providers are stored unchecked and fail only later, in get().
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public AeService get() {
    return b.a.c_2.a(module.provideAeService(httpClientProvider.b(), converterFactoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<AeService> create(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    return new AeServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

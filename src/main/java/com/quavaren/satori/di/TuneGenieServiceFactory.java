package com.quavaren.satori.di;

import com.quavaren.satori.tunegenie.TuneGenieService;

import d.x;

/**
 * Supplies TuneGenieService. Every get() has provideTuneGenieService build a fresh service against
 * tuneGenieUrl, using the client and converter factory from these providers.
 */
@SuppressWarnings("unchecked")
public final class TuneGenieServiceFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<x> httpClientProvider;

  private final javax.a.a_2<f.a.a.a_2> converterFactoryProvider;

  public TuneGenieServiceFactory(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    // With assertions disabled, null providers are stored unchecked and fail only in get().
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public TuneGenieService get() {
    return b.a.c_2.a(module.provideTuneGenieService(httpClientProvider.b(), converterFactoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<TuneGenieService> create(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    return new TuneGenieServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

package com.quavaren.satori.di;

import com.quavaren.satori.data.DataService;

import d.x;

/**
 * Supplies DataService. Each get() has provideDataService assemble a new service against dataUrl,
 * with AnnotatedTypeAdapterFactory.
 */
@SuppressWarnings("unchecked")
public final class DataServiceFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<x> httpClientProvider;

  private final javax.a.a_2<f.a.a.a_2> converterFactoryProvider;

  public DataServiceFactory(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    // With assertions disabled, null providers are stored unchecked and fail only in get().
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public DataService get() {
    return b.a.c_2.a(module.provideDataService(httpClientProvider.b(), converterFactoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<DataService> create(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    return new DataServiceFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

package com.quavaren.satori.di;

import d.x;

/**
 * Supplies the value from provideSpotifyRetrofit, set up with spotifyUrl and rebuilt on every
 * get(). Its type matches what provideSpotifyService takes.
 */
@SuppressWarnings("unchecked")
public final class RetrofitFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<x> httpClientProvider;

  private final javax.a.a_2<f.a.a.a_2> converterFactoryProvider;

  public RetrofitFactory(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    // These null checks apply only with assertions enabled.
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public f.m get() {
    return b.a.c_2.a(module.provideSpotifyRetrofit(httpClientProvider.b(), converterFactoryProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<f.m> create(NetworkModule module, javax.a.a_2<x> httpClientProvider, javax.a.a_2<f.a.a.a_2> converterFactoryProvider) {
    return new RetrofitFactory(module, httpClientProvider, converterFactoryProvider);
  }
}

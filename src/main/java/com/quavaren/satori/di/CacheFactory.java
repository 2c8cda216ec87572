package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the result of provideCache for the Application from applicationProvider. It is computed
 * again on every get().
 */
@SuppressWarnings("unchecked")
public final class CacheFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public CacheFactory(NetworkModule module, javax.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public d.c_2 get() {
    return b.a.c_2.a(module.provideCache(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<d.c_2> create(NetworkModule module, javax.a.a_2<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }
}

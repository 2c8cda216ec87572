package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the AE domain string from ApplicationModule. provideAeDomain runs again on every get().
 */
@SuppressWarnings("unchecked")
public final class AeDomainFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public AeDomainFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    return b.a.c_2.a(module.provideAeDomain(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Untyped override that hands back the same value as get().
   */
  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<String> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new AeDomainFactory(module, applicationProvider);
  }
}

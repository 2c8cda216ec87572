package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the AE API key string from ApplicationModule. provideAeApiKey runs again on every
 * get().
 */
@SuppressWarnings("unchecked")
public final class AeApiKeyFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public AeApiKeyFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    // With assertions disabled, a null argument is stored here unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    return b.a.c_2.a(module.provideAeApiKey(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<String> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new AeApiKeyFactory(module, applicationProvider);
  }
}

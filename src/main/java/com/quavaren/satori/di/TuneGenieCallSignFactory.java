package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the TuneGenie call sign string. Each get() reads it again through
 * provideTuneGenieCallSign.
 */
@SuppressWarnings("unchecked")
public final class TuneGenieCallSignFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public TuneGenieCallSignFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    return b.a.c_2.a(module.provideTuneGenieCallSign(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Untyped override returning the same value as get().
   */
  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<String> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new TuneGenieCallSignFactory(module, applicationProvider);
  }
}

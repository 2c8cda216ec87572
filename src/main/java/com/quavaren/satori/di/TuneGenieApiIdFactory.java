package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the TuneGenie API id string. Each get() reads it again through provideTuneGenieApiId.
 */
@SuppressWarnings("unchecked")
public final class TuneGenieApiIdFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public TuneGenieApiIdFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    // These null checks only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    return b.a.c_2.a(module.provideTuneGenieApiId(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<String> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new TuneGenieApiIdFactory(module, applicationProvider);
  }
}

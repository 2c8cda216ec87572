package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the Application held by ApplicationModule. It needs no provider, so every get() returns
 * that same instance.
 */
@SuppressWarnings("unchecked")
public final class ApplicationFactory implements b.a.b_2 {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public Application get() {
    return b.a.c_2.a(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<Application> create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }
}

package com.quavaren.satori.di;

import android.app.Application;

/**
 * Supplies the locale's date field order. Each get() calls provideDateFormatOrder again rather
 * than reusing an earlier array.
 */
@SuppressWarnings("unchecked")
public final class DateFormatOrderFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public DateFormatOrderFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public char[] get() {
    return b.a.c_2.a(module.provideDateFormatOrder(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<char[]> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new DateFormatOrderFactory(module, applicationProvider);
  }
}

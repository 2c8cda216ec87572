/*
 * Supplies a char array giving the locale's date field order by passing the provided Application
 * to ApplicationModule.provideDateFormatOrder. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class DateFormatOrderFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public DateFormatOrderFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public char[] get() {
    // The array is handed to callers as returned by the module. Nothing here stores it or checks
    // its length.
    return dagger.internal.Preconditions.checkNotNull(module.provideDateFormatOrder(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<char[]> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new DateFormatOrderFactory(module, applicationProvider);
  }
}

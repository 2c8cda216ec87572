/*
 * Supplies the TuneGenie call sign String by passing the provided Application to
 * ApplicationModule.provideTuneGenieCallSign. That method reads it from string resources. A null
 * result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class TuneGenieCallSignFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public TuneGenieCallSignFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    // Nothing is cached here, so every call repeats the resource lookup through the module and
    // returns whatever the current configuration yields.
    return dagger.internal.Preconditions.checkNotNull(module.provideTuneGenieCallSign(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<String> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new TuneGenieCallSignFactory(module, applicationProvider);
  }
}

/*
 * Supplies the TuneGenie API id String by passing the provided Application to
 * ApplicationModule.provideTuneGenieApiId. That method reads it from string resources. A null
 * result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class TuneGenieApiIdFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public TuneGenieApiIdFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    // The resource is looked up through the module on each call. A missing resource id surfaces as
    // the exception thrown by Resources.getString.
    return dagger.internal.Preconditions.checkNotNull(module.provideTuneGenieApiId(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<String> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new TuneGenieApiIdFactory(module, applicationProvider);
  }
}

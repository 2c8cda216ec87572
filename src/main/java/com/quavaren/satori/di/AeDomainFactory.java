/*
 * Supplies a String by passing the provided Application to ApplicationModule.provideAeDomain and
 * rejecting null. It has the same shape as AeApiKeyFactory, so the two differ only in which module
 * method they call.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class AeDomainFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AeDomainFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    // There is no caching here, so each get() reads the resource through the module again. A null
    // result stops with NullPointerException instead of reaching the consumer.
    return dagger.internal.Preconditions.checkNotNull(module.provideAeDomain(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<String> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new AeDomainFactory(module, applicationProvider);
  }
}

/*
 * Supplies a String by handing the Application from its provider to
 * ApplicationModule.provideAeApiKey and rejecting a null result. The static create method only
 * wraps the constructor, so callers receive the instance typed as Factory<String>.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class AeApiKeyFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AeApiKeyFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public String get() {
    // Every call asks the provider and the module again and keeps no result. A null from the
    // module throws NullPointerException carrying the given message.
    return dagger.internal.Preconditions.checkNotNull(module.provideAeApiKey(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<String> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new AeApiKeyFactory(module, applicationProvider);
  }
}

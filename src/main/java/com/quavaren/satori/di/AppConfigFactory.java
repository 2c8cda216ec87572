/*
 * Supplies a NotificationSettings by passing the provided Application to
 * ApplicationModule.provideAppConfig, which constructs one with the Application as its only
 * argument. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.NotificationSettings;

@SuppressWarnings("unchecked")
public final class AppConfigFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AppConfigFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public NotificationSettings get() {
    // The module calls new on each invocation, so repeated get() calls give distinct
    // NotificationSettings objects unless a caller caches one.
    return dagger.internal.Preconditions.checkNotNull(module.provideAppConfig(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<NotificationSettings> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new AppConfigFactory(module, applicationProvider);
  }
}

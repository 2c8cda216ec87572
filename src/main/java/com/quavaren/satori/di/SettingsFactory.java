/*
 * Supplies an EventTracker by passing the provided Application to
 * ApplicationModule.provideSettings. That method constructs an AnalyticsLogger and returns it
 * through the EventTracker type. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.analytics.EventTracker;

@SuppressWarnings("unchecked")
public final class SettingsFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public SettingsFactory(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public EventTracker get() {
    // Every call creates another AnalyticsLogger unless this factory is wrapped by something that
    // caches the first result.
    return dagger.internal.Preconditions.checkNotNull(module.provideSettings(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<EventTracker> create(ApplicationModule module, javax.inject.Provider<Application> applicationProvider) {
    return new SettingsFactory(module, applicationProvider);
  }
}

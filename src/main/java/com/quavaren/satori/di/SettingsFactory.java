package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.analytics.EventTracker;

/**
 * Supplies the EventTracker. provideSettings builds a new AnalyticsLogger on every get().
 */
@SuppressWarnings("unchecked")
public final class SettingsFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public SettingsFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    // With assertions disabled, nulls pass through here unchecked.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public EventTracker get() {
    return b.a.c_2.a(module.provideSettings(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<EventTracker> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new SettingsFactory(module, applicationProvider);
  }
}

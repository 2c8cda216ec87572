package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.NotificationSettings;

/**
 * Supplies NotificationSettings. provideAppConfig constructs a new one from the Application on
 * every get().
 */
@SuppressWarnings("unchecked")
public final class AppConfigFactory implements b.a.b_2 {
  private final ApplicationModule module;

  private final javax.a.a_2<Application> applicationProvider;

  public AppConfigFactory(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    // Asserts guard the arguments only when assertions are enabled; otherwise nulls are kept.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public NotificationSettings get() {
    return b.a.c_2.a(module.provideAppConfig(applicationProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<NotificationSettings> create(ApplicationModule module, javax.a.a_2<Application> applicationProvider) {
    return new AppConfigFactory(module, applicationProvider);
  }
}

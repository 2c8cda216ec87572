/*
 * Returns the Application stored in an ApplicationModule. Unlike the other factories here, it
 * takes no provider, only the module.
 */
package com.quavaren.satori.di;

import android.app.Application;

@SuppressWarnings("unchecked")
public final class ApplicationFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public Application get() {
    // No null check guards the Application passed to the ApplicationModule constructor; this is
    // the first point where that value is checked.
    return dagger.internal.Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Application> create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }
}

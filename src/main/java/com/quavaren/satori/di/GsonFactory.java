/*
 * Supplies the Gson built by NetworkModule.provideGson. The method needs no other inputs, and a
 * null result throws NullPointerException.
 */
package com.quavaren.satori.di;

@SuppressWarnings("unchecked")
public final class GsonFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public com.google.gson.Gson get() {
    // No caching takes place here, so each call builds and returns another Gson.
    return dagger.internal.Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<com.google.gson.Gson> create(NetworkModule module) {
    return new GsonFactory(module);
  }
}

/*
 * Supplies a GsonConverterFactory by passing the provided Gson to
 * NetworkModule.provideConverterFactory. The converter therefore uses whatever naming strategy and
 * type adapters that Gson was built with. A null result throws NullPointerException.
 */
package com.quavaren.satori.di;

@SuppressWarnings("unchecked")
public final class ConverterFactoryFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  public ConverterFactoryFactory(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public retrofit2.converter.gson.GsonConverterFactory get() {
    // The Gson is fetched from its provider on each call, and a new converter factory is wrapped
    // around it each time.
    return dagger.internal.Preconditions.checkNotNull(module.provideConverterFactory(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<retrofit2.converter.gson.GsonConverterFactory> create(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
    return new ConverterFactoryFactory(module, gsonProvider);
  }
}

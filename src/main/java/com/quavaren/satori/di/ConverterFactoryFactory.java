package com.quavaren.satori.di;

/**
 * Supplies the converter factory built from the Gson that gsonProvider yields.
 * provideConverterFactory runs on every get().
 */
@SuppressWarnings("unchecked")
public final class ConverterFactoryFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<com.google.a.f_2> gsonProvider;

  public ConverterFactoryFactory(NetworkModule module, javax.a.a_2<com.google.a.f_2> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public f.a.a.a_2 get() {
    return b.a.c_2.a(module.provideConverterFactory(gsonProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<f.a.a.a_2> create(NetworkModule module, javax.a.a_2<com.google.a.f_2> gsonProvider) {
    return new ConverterFactoryFactory(module, gsonProvider);
  }
}

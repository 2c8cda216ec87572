package com.quavaren.satori.di;

/**
 * Supplies the configured Gson. provideGson runs again on every get(), repeating all adapter
 * registration.
 */
@SuppressWarnings("unchecked")
public final class GsonFactory implements b.a.b_2 {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public com.google.a.f_2 get() {
    return b.a.c_2.a(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<com.google.a.f_2> create(NetworkModule module) {
    return new GsonFactory(module);
  }
}

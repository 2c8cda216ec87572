package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.ae.AeService;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

/**
 * Supplies MemberManager via provideAeRepository. A new MemberManager is built on every get(), so
 * state it holds is not shared between calls.
 */
@SuppressWarnings("unchecked")
public final class AeRepositoryFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<Application> applicationProvider;

  private final javax.a.a_2<com.google.a.f_2> gsonProvider;

  private final javax.a.a_2<AeService> aeServiceProvider;

  private final javax.a.a_2<EventTracker> settingsProvider;

  private final javax.a.a_2<String> aeApiKeyProvider;

  private final javax.a.a_2<String> aeDomainProvider;

  public AeRepositoryFactory(NetworkModule module, javax.a.a_2<Application> applicationProvider, javax.a.a_2<com.google.a.f_2> gsonProvider, javax.a.a_2<AeService> aeServiceProvider, javax.a.a_2<EventTracker> settingsProvider, javax.a.a_2<String> aeApiKeyProvider, javax.a.a_2<String> aeDomainProvider) {
    // Assertions run only when enabled. Without them, a null provider is stored and fails when
    // get() dereferences it.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert aeServiceProvider != null;
    this.aeServiceProvider = aeServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert aeApiKeyProvider != null;
    this.aeApiKeyProvider = aeApiKeyProvider;
    assert aeDomainProvider != null;
    this.aeDomainProvider = aeDomainProvider;
  }

  public MemberManager get() {
    // aeApiKeyProvider and aeDomainProvider are both String providers in adjacent positions.
    // Swapping them still compiles but passes the domain as the API key.
    return b.a.c_2.a(module.provideAeRepository(applicationProvider.b(), gsonProvider.b(), aeServiceProvider.b(), settingsProvider.b(), aeApiKeyProvider.b(), aeDomainProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<MemberManager> create(NetworkModule module, javax.a.a_2<Application> applicationProvider, javax.a.a_2<com.google.a.f_2> gsonProvider, javax.a.a_2<AeService> aeServiceProvider, javax.a.a_2<EventTracker> settingsProvider, javax.a.a_2<String> aeApiKeyProvider, javax.a.a_2<String> aeDomainProvider) {
    return new AeRepositoryFactory(module, applicationProvider, gsonProvider, aeServiceProvider, settingsProvider, aeApiKeyProvider, aeDomainProvider);
  }
}

/*
 * Builds a MemberManager by collecting six inputs from their providers and passing them, in order,
 * to NetworkModule.provideAeRepository. The inputs are the Application, Gson, AeService, an
 * EventTracker and two Strings. Every get() call pulls each provider again. Because the module
 * method always calls new, every call also yields a separate MemberManager unless something
 * outside this class caches it.
 */
package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.ae.AeService;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

@SuppressWarnings("unchecked")
public final class AeRepositoryFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  private final javax.inject.Provider<AeService> aeServiceProvider;

  /**
   * Supplies the EventTracker that provideAeRepository receives in its analytics position.
   */
  private final javax.inject.Provider<EventTracker> settingsProvider;

  /**
   * The two String providers share one type. Swapping them in the constructor call would still
   * compile and would pass the domain as the API key.
   */
  private final javax.inject.Provider<String> aeApiKeyProvider;

  private final javax.inject.Provider<String> aeDomainProvider;

  public AeRepositoryFactory(NetworkModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<AeService> aeServiceProvider, javax.inject.Provider<EventTracker> settingsProvider, javax.inject.Provider<String> aeApiKeyProvider, javax.inject.Provider<String> aeDomainProvider) {
    // These asserts run only when the JVM has assertions enabled. Without that, a null provider is
    // stored and fails only on the first get().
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
    // The arguments are evaluated left to right, so the providers are asked in declaration order.
    // The null check applies to the built MemberManager, not to the individual inputs.
    return dagger.internal.Preconditions.checkNotNull(module.provideAeRepository(applicationProvider.get(), gsonProvider.get(), aeServiceProvider.get(), settingsProvider.get(), aeApiKeyProvider.get(), aeDomainProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MemberManager> create(NetworkModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<AeService> aeServiceProvider, javax.inject.Provider<EventTracker> settingsProvider, javax.inject.Provider<String> aeApiKeyProvider, javax.inject.Provider<String> aeDomainProvider) {
    return new AeRepositoryFactory(module, applicationProvider, gsonProvider, aeServiceProvider, settingsProvider, aeApiKeyProvider, aeDomainProvider);
  }
}

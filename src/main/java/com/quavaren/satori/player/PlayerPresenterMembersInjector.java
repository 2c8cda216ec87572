/*
 * Dagger members injector that assigns PlayerPresenter's package-private analytics field from its
 * provider. The field must be set before attachView, which calls setSource on it.
 */
package com.quavaren.satori.player;

import com.quavaren.satori.analytics.EventTracker;

public final class PlayerPresenterMembersInjector implements dagger.MembersInjector<PlayerPresenter> {
  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public PlayerPresenterMembersInjector(javax.inject.Provider<EventTracker> analyticsProvider) {
    // Only checked when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<PlayerPresenter> create(javax.inject.Provider<EventTracker> analyticsProvider) {
    return new PlayerPresenterMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PlayerPresenter instance) {
    // A null instance fails here with an explicit message, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}

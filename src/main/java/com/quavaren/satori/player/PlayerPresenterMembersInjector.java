package com.quavaren.satori.player;

import com.quavaren.satori.analytics.EventTracker;

public final class PlayerPresenterMembersInjector implements b.a_2<PlayerPresenter> {
  private final javax.a.a_2<EventTracker> analyticsProvider;

  public PlayerPresenterMembersInjector(javax.a.a_2<EventTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<PlayerPresenter> create(javax.a.a_2<EventTracker> analyticsProvider) {
    return new PlayerPresenterMembersInjector(analyticsProvider);
  }

  @Override
  public void a(PlayerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must run before a PlayerView is attached, since the override taking a PlayerView calls
    // analytics.setSource.
    instance.analytics = analyticsProvider.b();
  }
}

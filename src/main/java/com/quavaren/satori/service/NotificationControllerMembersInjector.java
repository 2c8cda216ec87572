/*
 * Dagger members injector that fills NotificationController's imageLoader, settings and analytics
 * fields, which the controller needs before start(). create() only wraps the constructor, and each
 * injectMembers call asks every provider for one value.
 */
package com.quavaren.satori.service;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationControllerMembersInjector implements MembersInjector<NotificationController> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<MemberManager> settingsProvider;

  private final Provider<EventTracker> analyticsProvider;

  public NotificationControllerMembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<MemberManager> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider is stored and fails
    // with a NullPointerException in injectMembers.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NotificationController> create(
      Provider<Picasso> picassoProvider,
      Provider<MemberManager> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    return new NotificationControllerMembersInjector(
        picassoProvider, settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NotificationController instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether targets share instances depends on the providers' scoping.
    instance.imageLoader = picassoProvider.get();
    instance.settings = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

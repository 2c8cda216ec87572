/*
 * Fills the notification settings field of an already built SatoriMessagingService from a
 * provider, asking for a value on each injectMembers call.
 */
package com.quavaren.satori.fcm;

import com.quavaren.satori.NotificationSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SatoriMessagingService_MembersInjector implements MembersInjector<SatoriMessagingService> {
  private final Provider<NotificationSettings> settingsProvider;

  public SatoriMessagingService_MembersInjector(Provider<NotificationSettings> settingsProvider) {
    // The assert acts only when assertions are enabled; with them off, a null provider shows up
    // later, when injectMembers calls get.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SatoriMessagingService> create(
      Provider<NotificationSettings> settingsProvider) {
    return new SatoriMessagingService_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SatoriMessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }
}

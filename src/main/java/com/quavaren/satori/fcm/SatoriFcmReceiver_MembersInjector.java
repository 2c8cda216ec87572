/*
 * Fills the notification settings field of an already built SatoriFcmReceiver from a provider,
 * asking for a value on each injectMembers call.
 */
package com.quavaren.satori.fcm;

import com.quavaren.satori.NotificationSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SatoriFcmReceiver_MembersInjector implements MembersInjector<SatoriFcmReceiver> {
  private final Provider<NotificationSettings> settingsProvider;

  public SatoriFcmReceiver_MembersInjector(Provider<NotificationSettings> settingsProvider) {
    // The assert acts only when assertions are enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SatoriFcmReceiver> create(
      Provider<NotificationSettings> settingsProvider) {
    return new SatoriFcmReceiver_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SatoriFcmReceiver instance) {
    // A null receiver is rejected with a NullPointerException that names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }
}

/*
 * Dagger members injector for SatoriService: create() wraps the constructor around four providers,
 * and injectMembers assigns one value from each provider to the service's fields.
 */
package com.quavaren.satori.service;

import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.tunegenie.TuneGenieService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SatoriServiceMembersInjector implements MembersInjector<SatoriService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TuneGenieService> tuneGenieServiceProvider;

  private final Provider<MemberManager> settingsProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SatoriServiceMembersInjector(
      Provider<OkHttpClient> clientProvider,
      Provider<TuneGenieService> tuneGenieServiceProvider,
      Provider<MemberManager> settingsProvider,
      Provider<DataManager> dataManagerProvider) {
    // These asserts check nothing unless assertions are enabled, so a null provider would
    // otherwise fail only later, inside injectMembers.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert tuneGenieServiceProvider != null;
    this.tuneGenieServiceProvider = tuneGenieServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SatoriService> create(
      Provider<OkHttpClient> clientProvider,
      Provider<TuneGenieService> tuneGenieServiceProvider,
      Provider<MemberManager> settingsProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SatoriServiceMembersInjector(
        clientProvider, tuneGenieServiceProvider, settingsProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SatoriService instance) {
    // A null target fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = clientProvider.get();
    instance.tuneGenieService = tuneGenieServiceProvider.get();
    // The MemberManager from settingsProvider is stored in the service's loginManager field,
    // whereas NotificationControllerMembersInjector puts this type into NotificationController's
    // settings field.
    instance.loginManager = settingsProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}

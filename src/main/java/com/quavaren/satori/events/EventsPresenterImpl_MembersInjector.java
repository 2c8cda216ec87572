/*
 * Fills the data manager and analytics tracker fields of an already built EventsPresenterImpl,
 * each from its own provider. Both providers are stored at construction and asked for a value on
 * every injectMembers call. Whether a presenter gets a shared or a fresh object therefore depends
 * on those providers.
 */
package com.quavaren.satori.events;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EventsPresenterImpl_MembersInjector implements MembersInjector<EventsPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<EventTracker> analyticsProvider;

  public EventsPresenterImpl_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracker> analyticsProvider) {
    // These asserts act only when assertions are enabled.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EventsPresenterImpl> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracker> analyticsProvider) {
    return new EventsPresenterImpl_MembersInjector(dataManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(EventsPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

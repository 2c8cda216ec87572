/*
 * Sets the three package-private dependency fields of RecentTracksPresenter from Dagger providers.
 * create is a static factory that only calls the constructor, and injectMembers reads one value
 * from each provider per call and assigns it. Injection has to happen before attachView or
 * loadTracks, because those use analytics, adManager and tuneGenieService without null checks.
 */
package com.quavaren.satori.recentlyplayed;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.tunegenie.TuneGenieService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentTracksPresenterInjector implements MembersInjector<RecentTracksPresenter> {
  private final Provider<TuneGenieService> tuneGenieServiceProvider;

  private final Provider<MemberManager> adManagerProvider;

  private final Provider<EventTracker> analyticsProvider;

  public RecentTracksPresenterInjector(Provider<TuneGenieService> tuneGenieServiceProvider,
      Provider<MemberManager> adManagerProvider, Provider<EventTracker> analyticsProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and fails later at get().
    assert tuneGenieServiceProvider != null;
    this.tuneGenieServiceProvider = tuneGenieServiceProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RecentTracksPresenter> create(
      Provider<TuneGenieService> tuneGenieServiceProvider, Provider<MemberManager> adManagerProvider,
      Provider<EventTracker> analyticsProvider) {
    return new RecentTracksPresenterInjector(tuneGenieServiceProvider, adManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(RecentTracksPresenter instance) {
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so injecting the same presenter twice replaces all
    // three fields.
    instance.tuneGenieService = tuneGenieServiceProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

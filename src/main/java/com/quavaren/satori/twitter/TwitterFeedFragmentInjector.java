/*
 * Sets TwitterFeedFragment's package-private analytics field from a Dagger provider. The fragment
 * calls injection in onActivityCreated and uses the field in onResume and onPause.
 */
package com.quavaren.satori.twitter;

import com.quavaren.satori.analytics.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwitterFeedFragmentInjector implements MembersInjector<TwitterFeedFragment> {
  private final Provider<EventTracker> analyticsProvider;

  public TwitterFeedFragmentInjector(Provider<EventTracker> analyticsProvider) {
    // Checked only when assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<TwitterFeedFragment> create(
      Provider<EventTracker> analyticsProvider) {
    return new TwitterFeedFragmentInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(TwitterFeedFragment instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call gets a value from the provider again.
    instance.analytics = analyticsProvider.get();
  }
}

/*
 * Dagger members injector that assigns an ArticlePresenterImpl's package-private dataManager and
 * analytics fields from the two providers.
 */
package com.quavaren.satori.article;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

public final class ArticlePresenterImplMembersInjector implements dagger.MembersInjector<ArticlePresenterImpl> {
  private final javax.inject.Provider<DataManager> dataManagerProvider;
  private final javax.inject.Provider<EventTracker> analyticsProvider;

  public ArticlePresenterImplMembersInjector(
      javax.inject.Provider<DataManager> dataManagerProvider, javax.inject.Provider<EventTracker> analyticsProvider) {
    // These assert checks only run when assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<ArticlePresenterImpl> create(
      javax.inject.Provider<DataManager> dataManagerProvider, javax.inject.Provider<EventTracker> analyticsProvider) {
    return new ArticlePresenterImplMembersInjector(dataManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ArticlePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers once, so the instance receives whatever each
    // provider returns at that moment.
    instance.dataManager = dataManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

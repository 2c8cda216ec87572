package com.quavaren.satori.article;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

/**
 * Fills dataManager and analytics after construction, since the constructor takes only the link.
 */
public final class ArticlePresenterImplMembersInjector implements b.a_2<ArticlePresenterImpl> {
  private final javax.a.a_2<DataManager> dataManagerProvider;
  private final javax.a.a_2<EventTracker> analyticsProvider;

  public ArticlePresenterImplMembersInjector(
      javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<EventTracker> analyticsProvider) {
    // Java assert checks are off unless enabled, so a null provider may surface only during
    // injection.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<ArticlePresenterImpl> create(
      javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<EventTracker> analyticsProvider) {
    return new ArticlePresenterImplMembersInjector(dataManagerProvider, analyticsProvider);
  }

  @Override
  public void a(ArticlePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.b();
    instance.analytics = analyticsProvider.b();
  }
}

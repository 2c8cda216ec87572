/*
 * Dagger members injector built through the static create factory; it holds one provider and
 * assigns from it on each injectMembers call.
 */
package com.quavaren.satori.search;

import com.quavaren.satori.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the package-private dataManager field. The presenter's performSearch() uses it, so injection
 * must come first.
 */
public final class SearchResultsPresenterInjector implements MembersInjector<SearchResultsPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchResultsPresenterInjector(Provider<DataManager> dataManagerProvider) {
    // Checked only when assertions are enabled.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SearchResultsPresenter> create(
      Provider<DataManager> dataManagerProvider) {
    return new SearchResultsPresenterInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultsPresenter instance) {
    // A null instance fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so injecting again replaces the field.
    instance.dataManager = dataManagerProvider.get();
  }
}

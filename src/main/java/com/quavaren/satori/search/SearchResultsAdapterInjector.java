/*
 * Sets SearchResultsAdapter's package-private picasso field from a Dagger provider. The adapter
 * needs it before it binds any event or track row.
 */
package com.quavaren.satori.search;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsAdapterInjector implements MembersInjector<SearchResultsAdapter> {
  private final Provider<Picasso> picassoProvider;

  public SearchResultsAdapterInjector(Provider<Picasso> picassoProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later at get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<SearchResultsAdapter> create(Provider<Picasso> picassoProvider) {
    return new SearchResultsAdapterInjector(picassoProvider);
  }

  @Override
  public void injectMembers(SearchResultsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per injection call.
    instance.picasso = picassoProvider.get();
  }
}

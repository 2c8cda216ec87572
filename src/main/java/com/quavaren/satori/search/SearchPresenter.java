package com.quavaren.satori.search;

public interface SearchPresenter extends com.b.a.a.d_2<SearchResultsView> {
    /**
     * SearchResultsPresenter implements this by only asking its view to show loading.
     */
    void performSearch();
}

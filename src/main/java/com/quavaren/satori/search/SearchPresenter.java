package com.quavaren.satori.search;

public interface SearchPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<SearchResultsView> {
    /**
     * SearchResultsPresenter implements this by only asking its view to show loading.
     */
    void performSearch();
}

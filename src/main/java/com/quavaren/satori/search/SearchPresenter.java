package com.quavaren.satori.search;

public interface SearchPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<SearchResultsView> {
    /**
     * SearchResultsPresenter shows loading and searches for the view's text and type.
     */
    void performSearch();
}

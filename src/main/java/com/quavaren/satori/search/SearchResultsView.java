package com.quavaren.satori.search;

import com.quavaren.satori.data.DataItem;

import java.util.List;

interface SearchResultsView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<List<DataItem>> {
    /**
     * Called from SearchResultsPresenter.performSearch when getView() is non-null.
     */
    void showLoading();

    /**
     * One of the DataManager types.
     */
    int getSearchType();

    String getSearchText();
}

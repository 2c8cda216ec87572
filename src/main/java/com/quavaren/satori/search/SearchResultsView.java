package com.quavaren.satori.search;

import com.quavaren.satori.data.DataItem;

import java.util.List;

interface SearchResultsView extends com.b.a.a.b.c_2<List<DataItem>> {
    /**
     * Called from SearchResultsPresenter.performSearch when a() is non-null.
     */
    void showLoading();
}

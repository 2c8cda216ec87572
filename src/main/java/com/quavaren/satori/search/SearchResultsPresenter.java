/*
 * Runs a search through DataManager for the attached view and turns the DataListener callbacks
 * into view states. performSearch shows loading and passes this presenter as the listener;
 * onResult then shows content or an error, and onError shows the error.
 */
package com.quavaren.satori.search;

import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.SearchInfo;
import com.quavaren.satori.signals.Signals;

import java.util.List;

public final class SearchResultsPresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<SearchResultsView>
        implements DataListener<DataItem>, SearchPresenter {


    DataManager dataManager;

    private SearchInfo searchInfo;

    @Override
    public void detachView(boolean retainedInstanceStateChange) {
        super.detachView(retainedInstanceStateChange);
        // Ends the search that performSearch registered with this listener, once the view is going
        // away.
        dataManager.cancelSearch(this);
        searchInfo = null;
    }

    @Override
    public void onCancelled() {
        searchInfo = null;
    }

    @Override
    public void onError(Throwable throwable) {
        searchInfo = null;
        if (getView() != null) {
            // The throwable itself is shown, with pullToRefresh false. onResult uses a fixed
            // interruptSignal for empty results instead.
            getView().showError(throwable, false);
        }
    }

    @Override
    public void onResult(List<DataItem> results, boolean loading) {
        SearchResultsView view = getView();
        if (view != null) {
            // loading is not read. A null or empty batch always gets interruptSignal, and any
            // other batch is passed to the view.
            if (results == null || results.size() == 0) {
                view.showError(Signals.interruptSignal, false);
            } else {
                view.setData(results);
                view.showContent();
            }
        }
    }

    @Override
    public void performSearch() {
        // With no view attached this does nothing: no loading state is shown and no search is
        // started.
        if (getView() != null) {
            getView().showLoading();
            // Search type and text are read from the view at the moment of the call.
            dataManager.search(getView().getSearchType(), getView().getSearchText(), this);
        }
    }
}

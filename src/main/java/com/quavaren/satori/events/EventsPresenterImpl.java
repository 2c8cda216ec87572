/*
 * Loads events through the data manager and reports the outcome to the attached view, acting as
 * the data manager's listener. loadEvents shows the loading state and starts the query, whose
 * callbacks arrive as onResult, onError or onCancelled. Detaching the view cancels that query.
 * Each callback first checks that a view is still attached.
 */
package com.quavaren.satori.events;

import android.text.TextUtils;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.Event;
import com.quavaren.satori.signals.Signals;

import java.util.List;

import javax.inject.Inject;

public final class EventsPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<EventsView> implements DataListener<Event>,
        EventsPresenter
{

    @Inject DataManager dataManager;
    @Inject EventTracker analytics;

    @Override
    public void onLearnMoreClicked(Event event) {
        // A tap on an event with no learn-more link is ignored, and no analytics event is logged.
        if (!TextUtils.isEmpty(event.getLearnmoreLink()) && getView() != null) {
            analytics.logParamEvent("Event_Item", "EventName", event.getTitle());
            getView().openUrl(event.getLearnmoreLink());
        }
    }

    @Override
    public void attachView(EventsView view) {
        super.attachView(view);
        analytics.setSource("Events");
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // dataManager stays null if injection never ran, so the cancel is skipped.
        if (dataManager != null) {
            dataManager.cancelEventQuery(this);
        }
    }

    @Override
    public void onCancelled() {
        if (getView() != null) {
            // A cancelled query is reported as the interrupt signal, which the fragment turns into
            // the empty-list text.
            getView().showError(Signals.interruptSignal, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (getView() != null) {
            getView().showError(e, false);
        }
    }

    @Override
    public void onResult(List<Event> result, boolean loading) {
        EventsView view = getView();
        if (view != null) {
            // A null or empty result shows the empty-list message only when loading is false. An
            // empty result while still loading leaves the view unchanged.
            if (result != null && result.size() > 0) {
                view.setData(result);
                view.showContent();
            } else if (!loading) {
                view.showError(Signals.interruptSignal, false);
            }
        }
    }

    @Override
    public void loadEvents() {
        // Without an injected data manager nothing happens, not even the loading state.
        if (dataManager != null) {
            if (getView() != null) {
                getView().showLoading(false);
            }
            dataManager.getEvents(this);
        }
    }
}

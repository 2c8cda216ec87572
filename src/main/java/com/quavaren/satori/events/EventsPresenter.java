/*
 * Presenter contract for the events screen: load the list and react to a tapped event.
 */
package com.quavaren.satori.events;

import com.quavaren.satori.data.Event;

interface EventsPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<EventsView> {
    void onLearnMoreClicked(Event event);

    void loadEvents();
}

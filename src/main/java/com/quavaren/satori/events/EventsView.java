/*
 * View contract for the events screen: the list states plus opening a link.
 */
package com.quavaren.satori.events;

import com.quavaren.satori.data.Event;

import java.util.List;

interface EventsView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<List<Event>> {
    void openUrl(String url);
}

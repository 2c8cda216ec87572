/*
 * Gives tests the objects of the app's running graph: injected() fills a bare MainActivity from
 * the application's AppComponent, and restarted() runs the application's onCreate before doing so.
 */
package com.quavaren.satori;

import org.robolectric.RuntimeEnvironment;

/** The app's object graph as SatoriApplication builds it. */
public final class TestApp {
    /** A MainActivity filled from the graph, as MainActivity.onCreate has it filled. */
    static MainActivity injected() {
        // The activity is built with new, not by Robolectric, so it gets no lifecycle and serves
        // only as a holder for the injected fields.
        MainActivity activity = new MainActivity();
        component().injectMainActivity(activity);
        return activity;
    }

    /** The graph of a new start of the app (new DataManager and MemberManager, same preferences). */
    static MainActivity restarted() {
        RuntimeEnvironment.getApplication().onCreate();
        return injected();
    }

    public static com.quavaren.satori.injection.AppComponent component() {
        return ((SatoriApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }
}

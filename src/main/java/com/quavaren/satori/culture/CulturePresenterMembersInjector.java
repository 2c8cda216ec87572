package com.quavaren.satori.culture;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

/**
 * Sets the presenter's data manager and tracker fields from their providers.
 */
public final class CulturePresenterMembersInjector
        implements b.a_2<CulturePresenter> {
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<EventTracker> eventTrackerProvider;

    public CulturePresenterMembersInjector(
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<EventTracker> eventTrackerProvider) {
        // Java asserts run only when assertions are enabled. Otherwise a null provider fails
        // later, at injection.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static b.a_2<CulturePresenter> create(
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<EventTracker> eventTrackerProvider) {
        return new CulturePresenterMembersInjector(dataManagerProvider, eventTrackerProvider);
    }

    @Override
    public void a(CulturePresenter instance) {
        // A null instance is rejected before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields must be set before the presenter receives view or data calls.
        instance.dataManager = dataManagerProvider.b();
        instance.eventTracker = eventTrackerProvider.b();
    }
}

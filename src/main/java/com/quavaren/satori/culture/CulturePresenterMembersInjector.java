package com.quavaren.satori.culture;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;

/**
 * Fills CulturePresenter's package-private dataManager and eventTracker fields from providers. The
 * asserts run only when assertions are enabled. Each injectMembers call takes a value from each
 * provider, and a null instance throws NullPointerException.
 */
public final class CulturePresenterMembersInjector
        implements dagger.MembersInjector<CulturePresenter> {
    private final javax.inject.Provider<DataManager> dataManagerProvider;
    private final javax.inject.Provider<EventTracker> eventTrackerProvider;

    public CulturePresenterMembersInjector(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<EventTracker> eventTrackerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static dagger.MembersInjector<CulturePresenter> create(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<EventTracker> eventTrackerProvider) {
        return new CulturePresenterMembersInjector(dataManagerProvider, eventTrackerProvider);
    }

    @Override
    public void injectMembers(CulturePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
        instance.eventTracker = eventTrackerProvider.get();
    }
}

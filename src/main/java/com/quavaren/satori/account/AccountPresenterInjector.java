/*
 * Fills the three dependency fields of an AccountPresenterImpl from Dagger providers. It must run
 * before the presenter's view attaches, because attachView uses the analytics field.
 */
package com.quavaren.satori.account;

import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountPresenterInjector implements MembersInjector<AccountPresenterImpl> {
    private final Provider<MemberManager> memberRepositoryProvider;
    private final Provider<NotificationSettings> notificationSettingsProvider;
    private final Provider<EventTracker> analyticsProvider;

    public AccountPresenterInjector(Provider<MemberManager> memberRepositoryProvider,
                              Provider<NotificationSettings> notificationSettingsProvider,
                              Provider<EventTracker> analyticsProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and only fails when injectMembers calls get on it.
        assert memberRepositoryProvider != null;
        this.memberRepositoryProvider = memberRepositoryProvider;
        assert notificationSettingsProvider != null;
        this.notificationSettingsProvider = notificationSettingsProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<AccountPresenterImpl> create(Provider<MemberManager> memberRepositoryProvider,
                                                               Provider<NotificationSettings> notificationSettingsProvider,
                                                               Provider<EventTracker> analyticsProvider) {
        return new AccountPresenterInjector(memberRepositoryProvider, notificationSettingsProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(AccountPresenterImpl instance) {
        // A null instance fails at once with an explicit message instead of at the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider again, so whether instances are shared depends on how the
        // providers are scoped.
        instance.memberRepository = memberRepositoryProvider.get();
        instance.notificationSettings = notificationSettingsProvider.get();
        instance.analytics = analyticsProvider.get();
    }

}

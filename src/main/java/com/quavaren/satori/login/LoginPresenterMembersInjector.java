/*
 * Fills the five injected fields of LoginPresenter2 from Dagger providers, calling get() on each
 * provider every time injectMembers runs. The presenter's constructor sets none of these fields.
 * Injection therefore has to happen before any presenter method that uses the member manager,
 * tracker, Spotify service, Retrofit instance or dateOrder.
 */
package com.quavaren.satori.login;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.spotify.SpotifyService;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds one provider per field and assigns the fields directly. This works because the presenter's
 * fields are package-private and the injector sits in the same package.
 */
public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter2> {

    private final Provider<MemberManager> memberServiceProvider;
    private final Provider<EventTracker> analyticsProvider;
    private final Provider<SpotifyService> spotifyServiceProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<char[]> dateOrderProvider;

    public LoginPresenterMembersInjector(Provider<MemberManager> memberServiceProvider,
                                         Provider<EventTracker> analyticsProvider,
                                         Provider<SpotifyService> spotifyServiceProvider,
                                         Provider<Retrofit> retrofitProvider,
                                         Provider<char[]> dateOrderProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails later, when injectMembers calls get().
        assert memberServiceProvider != null;
        this.memberServiceProvider = memberServiceProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert spotifyServiceProvider != null;
        this.spotifyServiceProvider = spotifyServiceProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
        assert dateOrderProvider != null;
        this.dateOrderProvider = dateOrderProvider;
    }

    /**
     * Static factory that takes the same providers in the same order as the constructor.
     */
    public static MembersInjector<LoginPresenter2> create(Provider<MemberManager> memberServiceProvider,
                                                          Provider<EventTracker> analyticsProvider,
                                                          Provider<SpotifyService> spotifyServiceProvider,
                                                          Provider<Retrofit> retrofitProvider,
                                                          Provider<char[]> dateOrderProvider) {
        return new LoginPresenterMembersInjector(memberServiceProvider, analyticsProvider,
                spotifyServiceProvider, retrofitProvider, dateOrderProvider);
    }

    /**
     * Rejects a null target with NullPointerException before any provider is asked for a value.
     */
    @Override
    public void injectMembers(LoginPresenter2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.memberService = this.memberServiceProvider.get();
        instance.analytics = this.analyticsProvider.get();
        instance.spotifyService = this.spotifyServiceProvider.get();
        instance.retrofit = this.retrofitProvider.get();
        instance.dateOrder = this.dateOrderProvider.get();
    }
}

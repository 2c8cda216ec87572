/*
 * Handles the account screen's actions: logging events, saving the notification switch, logging
 * out through the host, and fetching a fresh access token before opening the profile or favorites
 * page. loadProfile and loadFavorites share one token request, and the flag set by the later of
 * the two decides which page the response opens. Responses arrive at this presenter through its
 * Retrofit callback methods.
 */
package com.quavaren.satori.account;

import android.util.Log;

import com.quavaren.satori.AccountHost;
import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.ae.Member;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<AccountView> implements AccountPresenter, Callback<Member> {
    private static final String TAG = AccountPresenterImpl.class.getSimpleName();

    /**
     * Package-private so AccountPresenterInjector can assign these three fields; they must be set
     * before attachView runs.
     */
    MemberManager memberRepository;
    NotificationSettings notificationSettings;
    EventTracker analytics;

    private final AccountHost host;
    /**
     * The one in-flight token request, or null when none is pending.
     */
    private Call<Member> tokenCall;
    private boolean loadingMyProfile;

    AccountPresenterImpl(AccountHost host) {
        this.host = host;
    }

    @Override
    public void attachView(AccountView view) {
        super.attachView(view);
        analytics.setSource("Account_Profile");
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach drops a pending request, so no page opens after the screen leaves.
        if (tokenCall != null) {
            tokenCall.cancel();
            tokenCall = null;
        }
    }

    @Override
    public void loadFavorites() {
        // A new request replaces any pending one. For example, tapping Profile and then Favorites
        // before the first reply cancels the profile request, and only the favorites page opens.
        if (tokenCall != null) {
            tokenCall.cancel();
        }
        loadingMyProfile = false;
        tokenCall = memberRepository.refreshToken(this);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        analytics.logEventWithSource("Notifications");
        notificationSettings.setNotificationsEnabled(enabled);
    }

    @Override
    public void loadProfile() {
        if (tokenCall != null) {
            tokenCall.cancel();
        }
        loadingMyProfile = true;
        tokenCall = memberRepository.refreshToken(this);
    }

    @Override
    public void logout() {
        analytics.logEventWithSource("Logout");
        memberRepository.logout();
        host.logout(true);
    }

    @Override
    public void reportBug() {
        analytics.logEventWithSource("Report_A_Bug");
        if (getView() != null) {
            getView().sendBugReport();
        }
    }

    @Override
    public void onFailure(Call<Member> call, Throwable t) {
        // A cancelled call has already been replaced or dropped, so it must not clear tokenCall,
        // which may now hold the newer request.
        if (!call.isCanceled()) {
            tokenCall = null;
            Log.w(TAG, "Error getting access token: " + t.getMessage(), t);
        }
    }

    @Override
    public void onResponse(Call<Member> call, Response<Member> response) {
        tokenCall = null;
        if (response.isSuccessful()) {
            Member member = response.body();
            // A successful HTTP reply can still carry an invalid member, whose error code and
            // message are only logged.
            if (member.isValid()) {
                // Without an attached view the fresh token is discarded.
                if (getView() != null) {
                    if (loadingMyProfile) {
                        analytics.logEventWithSource("My_Profile");
                        getView().openProfile(member.getAccessToken());
                    } else {
                        analytics.logEventWithSource("My_Favorites");
                        getView().openFavorites(member.getAccessToken());
                    }
                }
            } else {
                com.quavaren.satori.ae.Error error = member.getError();
                Log.w(TAG, "Error getting access token: " + error.getCode() + " " + error.getMessage());
            }
        } else {
            Log.w(TAG, "Error getting access token: " + response.code() + " " + response.message());
        }
    }

    @Override
    public void refreshView() {
        AccountView view = getView();
        if (view != null) {
            view.showLoggedInAs(memberRepository.getDisplayName());
            view.setNotificationsEnabled(notificationSettings.isNotificationsEnabled());
        }
    }
}

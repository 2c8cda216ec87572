/*
 * Declares the events the login screen sends to its presenter: panel navigation, date-of-birth
 * picking, form submissions, and the outcomes of Facebook, Twitter and Spotify sign-in. The
 * activity calls these from view listeners and SDK callbacks, and the presenter answers through
 * LoginView.
 */
package com.quavaren.satori.login;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.spotify.sdk.android.auth.AuthorizationResponse;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public interface LoginPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<LoginView> {

    void onBackNavigated();
    void onSocialClicked();

    void onEmailClicked();
    void onSignUpClicked();
    void onForgotPasswordClicked();
    void onPrivacyPolicyClicked();

    void onDateSelected(int year, int month, int day);
    /**
     * Receives the date field's current text, which may be empty.
     */
    void onDateOfBirthClicked(String dob);

    void onFacebookClicked();
    void onFacebookCancelled();
    void handleFacebookToken(AccessToken token);
    void handleFacebookError(FacebookException error);

    void onTwitterClicked();
    void handleTwitterSession(TwitterAuthClient twitterAuthClient, TwitterSession session);
    void handleTwitterError(TwitterException exception);

    void onSpotifyClicked();
    void handleSpotifyResponse(AuthorizationResponse response);

    void onLogInSubmitted(String email, String password);
    /**
     * The fields arrive as raw text. The gender value is one of "male", "female", "other" or
     * "none", as mapped by the activity.
     */
    void onSignUpSubmitted(String firstName, String lastName, String email, String password,
                           String gender, String date, String zipCode);

    void onTermsOfServiceClicked();
}

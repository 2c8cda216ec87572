/*
 * Drives the sign-in and registration screen. It reacts to view events, records analytics,
 * converts dates between display and server forms, and sends email, Facebook, Twitter or Spotify
 * credentials to the member manager. Button handlers mostly show progress and ask the view to
 * start a provider's login. Provider results come back as a token, session or authorization
 * response, and the presenter turns each into a profile request before calling the member manager.
 * The presenter passes itself as the member callback, so results arrive in onResponse or
 * onFailure, which read and then clear the shared email and emailFlow fields. isRegistration picks
 * the analytics names and the kind of error the view shows.
 */
package com.quavaren.satori.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.Member;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.spotify.SpotifyError;
import com.quavaren.satori.spotify.SpotifyService;
import com.quavaren.satori.spotify.SpotifyUser;
import com.spotify.sdk.android.auth.AuthorizationResponse;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callback<Member> itself so it can be handed to each member manager call. detachView
 * unregisters it with removeLoginCallback.
 */
public final class LoginPresenter2 extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<LoginView> implements LoginPresenter, Callback<Member> {

    private static final String TAG = LoginPresenter2.class.getSimpleName();
    /**
     * Matches exactly three runs of digits separated by slash or hyphen, and the two separators
     * may differ, as in 7/5/1990 or 1990-05-07. Groups 1 to 3 hold the runs in input order; what
     * each group means is decided by the caller.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("^(\\d+)[/-](\\d+)[/-](\\d+)$");

    /**
     * Receives every login and registration request, with this presenter as the callback. It is
     * filled by field injection, so it is null until the members injector has run.
     */
    @Inject
    MemberManager memberService;

    @Inject
    EventTracker analytics;

    @Inject
    SpotifyService spotifyService;

    /**
     * Used only to build errorConverter for Spotify error bodies.
     */
    @Inject
    Retrofit retrofit;

    // Order of the day ('d'), month ('M') and year ('y') fields in displayed dates
    @Inject
    char[] dateOrder;

    /**
     * True while the screen is in registration mode. It starts as the opposite of the
     * constructor's signIn flag and flips in onSignUpClicked. It chooses the event names, whether
     * a social email is kept, and whether showRegistrationError or showLoginError is called.
     */
    private boolean isRegistration = true;
    /**
     * Set only by the two email submit handlers, so onResponse knows to log an email event. It is
     * cleared after each member result.
     */
    private boolean emailFlow;
    /**
     * Address taken from a social profile, but only during registration. onResponse passes it to
     * updateEmail on success, and both member result handlers reset it to null.
     */
    private String email;

    /**
     * Pending Facebook profile request, kept so detachView can cancel it. Nulled when the request
     * completes.
     */
    private GraphRequestAsyncTask facebookRequest;
    /**
     * Pending Spotify profile call, kept so detachView can cancel it. Nulled when a response or a
     * non-cancelled failure arrives.
     */
    private Call<SpotifyUser> spotifyCall;
    /**
     * Built lazily from retrofit on the first failed Spotify profile response, then reused for
     * later failures.
     */
    private Converter<ResponseBody, SpotifyError> errorConverter;

    /**
     * The injected fields are not set here; they stay null until the members injector fills them.
     */
    LoginPresenter2(boolean signIn) {
        isRegistration = !signIn;
    }

    /**
     * With no view attached, nothing is logged or changed. The switch event is logged before
     * setSource changes the source.
     */
    @Override
    public void onSocialClicked() {
        if (getView() != null) {
            if (isRegistration) {
                analytics.logEventWithSource("Switch_to_Social_Register");
                analytics.setSource("Social_Registration");
                getView().showSocialRegistration();
            } else {
                analytics.logEventWithSource("Switch_to_Social_Login");
                analytics.setSource("Social_Login");
                getView().showSocialLogin();
            }
        }
    }

    /**
     * Does nothing when no view is attached, so no progress indicator is left showing without a
     * login running.
     */
    @Override
    public void onFacebookClicked() {
        LoginView view = getView();
        if (view != null) {
            view.showProgress(true);
            view.startFacebookLogin();
        }
    }

    @Override
    public void onTwitterClicked() {
        LoginView view = getView();
        if (view != null) {
            view.showProgress(true);
            view.startTwitterLogin();
        }
    }

    @Override
    public void onEmailClicked() {
        if (getView() != null) {
            if (isRegistration) {
                analytics.logEventWithSource("Switch_to_Email_Register");
                analytics.setSource("Email_Registration");
                getView().showEmailRegistration();
            } else {
                analytics.logEventWithSource("Switch_to_Email_Login");
                analytics.setSource("Email_Login");
                getView().showEmailLogin();
            }
        }
    }

    /**
     * Toggles between registration and sign-in. Both branches land on the social screen of the new
     * mode, whatever screen was showing before.
     */
    @Override
    public void onSignUpClicked() {
        if (getView() != null) {
            if (isRegistration) {
                analytics.logEventWithSource("Switch_to_Sign_In");
                analytics.setSource("Social_Login");
                isRegistration = false;
                getView().showSocialLogin();
            } else {
                analytics.logEventWithSource("Switch_to_Social_Register");
                analytics.setSource("Social_Registration");
                isRegistration = true;
                getView().showSocialRegistration();
            }
        }
    }

    @Override
    public void onForgotPasswordClicked() {
        analytics.logEventWithSource("Forgot_Password");
        if (getView() != null) {
            getView().showForgotPassword();
        }
    }

    @Override
    public void onPrivacyPolicyClicked() {
        analytics.logEventWithSource("Privacy_Policy");
        if (getView() != null) {
            getView().showPrivacyPolicy();
        }
    }

    @Override
    public void onTermsOfServiceClicked() {
        analytics.logEventWithSource("Terms_of_Service");
        if (getView() != null) {
            getView().showTermsOfService();
        }
    }

    /**
     * Formats a picked date for display in dateOrder order, joined by '/', with no zero padding.
     * The month is taken as zero-based, so 1 is added: with order d, M, y, the input (1990, 4, 7)
     * gives 7/5/1990.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        StringBuilder date = new StringBuilder(10);
        for (char fragment : dateOrder) {
            if (date.length() > 0) {
                date.append("/");
            }
            if (fragment == 'd') {
                date.append(day);
            } else if (fragment == 'M') {
                date.append(month + 1);
            } else if (fragment == 'y') {
                date.append(year);
            }
        }
        if (getView() != null) {
            getView().setDateOfBirth(date.toString());
        }
    }

    /**
     * Names are checked before email and password, so only the first missing group is reported and
     * nothing is sent. The date of birth is optional: an empty or unmatched date is sent as null.
     * A gender of "none" and an empty zip code are also sent as null.
     */
    @Override
    public void onSignUpSubmitted(String firstName, String lastName, String email, String password,
                                  String gender, String date, String zipCode) {
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            if (getView() != null) {
                getView().showNameRequired();
            }
            return;
        }
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            if (getView() != null) {
                getView().showEmailPasswordRequired();
            }
            return;
        }

        if (getView() != null) {
            getView().showProgress(true);
        }

        String dob = null;
        if (!TextUtils.isEmpty(date)) {
            Matcher m = DATE_PATTERN.matcher(date);
            if (m.matches()) {
                int y = 0;
                int M = 0;
                int d = 0;
                // Records which regex group (1 to 3) holds each field, reading the first three
                // entries of dateOrder.
                for (int i = 0; i < 3; i++) {
                    char token = dateOrder[i];
                    if (token == 'd') {
                        d = i + 1;
                    } else if (token == 'M') {
                        M = i + 1;
                    } else if (token == 'y') {
                        y = i + 1;
                    }
                }
                // Builds dd-MM-yyyy, zero-padding the day and month to two digits; the year is
                // copied as typed. With order M, d, y, the text 5/7/1990 gives M=1, d=2, y=3 and
                // so 07-05-1990.
                StringBuilder sb = new StringBuilder(10);
                String part = m.group(d);
                if (part.length() < 2) {
                    sb.append("0");
                }
                sb.append(part).append("-");
                part = m.group(M);
                if (part.length() < 2) {
                    sb.append("0");
                }
                sb.append(part).append("-").append(m.group(y));
                dob = sb.toString();
            }
        }

        // Marks this attempt as the email path, so onResponse logs Email_Register or Email_Login.
        emailFlow = true;
        memberService.registerWithEmail(email, password, firstName, lastName, dob,
                "none".equals(gender) ? null : gender,
                TextUtils.isEmpty(zipCode) ? null : zipCode, this);
    }

    @Override
    public void onLogInSubmitted(String email, String password) {
        // Missing credentials are reported to the view and no request is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            if (getView() != null) {
                getView().showEmailPasswordRequired();
            }
            return;
        }

        if (getView() != null) {
            getView().showProgress(true);
        }

        emailFlow = true;
        memberService.loginWithEmail(email, password, this);
    }

    /**
     * Each time a view attaches, the analytics source is reset to the social screen of the current
     * mode.
     */
    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        analytics.setSource(isRegistration ? "Social_Registration" : "Social_Login");
    }

    @Override
    public void onSpotifyClicked() {
        LoginView view = getView();
        if (view != null) {
            view.showProgress(true);
            view.startSpotifyLogin();
        }
    }

    /**
     * Unregisters this callback and cancels any pending Facebook or Spotify profile request, so
     * their results do not reach a detached view. The Facebook task is cancelled with interruption
     * allowed.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        memberService.removeLoginCallback(this);
        if (facebookRequest != null) {
            facebookRequest.cancel(true);
            facebookRequest = null;
        }
        if (spotifyCall != null) {
            spotifyCall.cancel();
            spotifyCall = null;
        }
    }

    /**
     * Only hides progress; no error is shown for a cancelled Facebook login.
     */
    @Override
    public void onFacebookCancelled() {
        if (getView() != null) {
            getView().showProgress(false);
        }
    }

    /**
     * Asks the Graph API "me" request for the fields listed below, then forwards the token and
     * profile to the member manager. A missing id, first_name or last_name throws JSONException.
     * That case and any Graph error both end in handleFacebookError(null), which shows a network
     * error.
     */
    @Override
    public void handleFacebookToken(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                facebookRequest = null;
                if (response.getError() == null) {
                    try {
                        // Only registration keeps the profile email for the later updateEmail
                        // call.
                        if (isRegistration) {
                            email = object.optString("email");
                        }

                        String gender = object.optString("gender");
                        // Any gender other than female or male is sent as null.
                        if (!"female".equals(gender) && !"male".equals(gender)) {
                            gender = null;
                        }
                        String dob = object.optString("birthday");
                        if (dob != null) {
                            Matcher matcher = DATE_PATTERN.matcher(dob);
                            if (matcher.matches()) {
                                // Reads the groups as month, day, year and rewrites them as
                                // day-month-year without padding, so 05/07/1990 becomes
                                // 07-05-1990.
                                dob = matcher.group(2) + "-" + matcher.group(1) + "-" + matcher.group(3);
                            } else {
                                dob = null;
                            }
                        }
                        analytics.logEventWithSource(isRegistration ? "Facebook_Register" : "Facebook_Login");
                        memberService.loginWithFacebook(isRegistration, token.getToken(),
                                object.getString("id"), object.optString("email"), object.getString("first_name"),
                                object.getString("last_name"), dob, gender, LoginPresenter2.this);
                    } catch (JSONException e) {
                        Log.w(TAG, "Error getting facebook user info: " + object.toString(), e);
                        handleFacebookError(null);
                    }
                } else {
                    FacebookRequestError e = response.getError();
                    Log.w(TAG, "Error in facebook request: " + e.getErrorMessage());
                    handleFacebookError(null);
                }
            }
        });
        // Limits the Graph response to the fields the callback above reads.
        Bundle parameters = new Bundle(1);
        parameters.putString("fields", "id,first_name,last_name,email,birthday,gender");
        request.setParameters(parameters);
        facebookRequest = request.executeAsync();
    }

    /**
     * A null error still hides progress and shows the network error. handleFacebookToken relies on
     * this, passing null after logging its own cause.
     */
    @Override
    public void handleFacebookError(FacebookException error) {
        if (error != null) {
            Log.w(TAG, "Error connecting to Facebook: " + error.getMessage(), error);
        }
        LoginView view = getView();
        if (view != null) {
            view.showProgress(false);
            if (isRegistration) {
                view.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
            } else {
                view.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
            }
        }
    }

    /**
     * An error response shows a network error, and any type other than ERROR or TOKEN only hides
     * progress. A token starts a profile fetch whose result goes to the member manager.
     */
    @Override
    public void handleSpotifyResponse(AuthorizationResponse response) {
        final LoginView view = getView();
        switch (response.getType()) {
            case ERROR:
                Log.w(TAG, "Error connecting to Spotify: " + response.getError());
                if (view != null) {
                    view.showProgress(false);
                    if (isRegistration) {
                        view.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                    } else {
                        view.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                    }
                }
                break;

            case TOKEN:
                final String accessToken = response.getAccessToken();
                // Fetches the Spotify profile using the value from AuthHelper.bearer. The call is
                // stored so detachView can cancel it.
                spotifyCall = spotifyService.getUser(SpotifyService.AuthHelper.bearer(accessToken));
                spotifyCall.enqueue(new Callback<SpotifyUser>() {
                    @Override
                    public void onResponse(Call<SpotifyUser> call, Response<SpotifyUser> response) {
                        spotifyCall = null;
                        if (response.isSuccessful()) {
                            SpotifyUser user = response.body();

                            // Only registration keeps the profile email for updateEmail after a
                            // successful login.
                            if (isRegistration) {
                                email = user.getEmail();
                            }

                            String date = user.getBirthdate();
                            if (date != null) {
                                Matcher matcher = DATE_PATTERN.matcher(date);
                                if (matcher.matches()) {
                                    // Reads the Spotify birthdate as year, month, day and rewrites
                                    // it as dd-MM-yyyy with a two-digit day and month, so 1990-5-7
                                    // gives 07-05-1990. A date that does not match is sent as
                                    // null.
                                    StringBuilder sb = new StringBuilder(10);

                                    String part = matcher.group(3);
                                    if (part.length() < 2) {
                                        sb.append("0");
                                    }
                                    sb.append(part).append("-");

                                    part = matcher.group(2);
                                    if (part.length() < 2) {
                                        sb.append("0");
                                    }
                                    sb.append(part).append("-").append(matcher.group(1));

                                    date = sb.toString();
                                } else {
                                    date = null;
                                }
                            }

                            analytics.logEventWithSource(isRegistration ? "Spotify_Register" : "Spotify_Login");
                            memberService.loginWithSpotify(isRegistration,
                                    accessToken, user.getId(), user.getEmail(), user.getFirstName(),
                                    user.getLastName(), date, LoginPresenter2.this);
                        } else {
                            Log.d(TAG, "Error getting user profile from Spotify: " + response.code() + " " + response.message());
                            // The converter is created once and then reused.
                            if (errorConverter == null) {
                                errorConverter = retrofit.responseBodyConverter(SpotifyError.class, new Annotation[0]);
                            }
                            // The parsed error is only logged. For any non-success status the view
                            // shows NETWORK_ERROR, whether or not parsing worked.
                            try {
                                SpotifyError error = errorConverter.convert(response.errorBody());
                                if (error != null) {
                                    Log.w(TAG, "Error getting user profile from Spotify: " + error.getStatus() + " " + error.getMessage());
                                }
                            } catch (IOException e) {
                                Log.w(TAG, "IOException parsing error response: " + e.getMessage(), e);
                            }
                            LoginView currentView = LoginPresenter2.this.getView();
                            if (currentView != null) {
                                currentView.showProgress(false);
                                if (isRegistration) {
                                    currentView.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                                } else {
                                    currentView.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SpotifyUser> call, Throwable t) {
                        // A call cancelled by detachView ends here silently and leaves the view
                        // untouched.
                        if (!call.isCanceled()) {
                            Log.w(TAG, "Error getting user profile from Spotify: " + t.getMessage(), t);
                            spotifyCall = null;
                            LoginView currentView = LoginPresenter2.this.getView();
                            if (currentView != null) {
                                currentView.showProgress(false);
                                if (isRegistration) {
                                    currentView.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                                } else {
                                    currentView.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                                }
                            }
                        }
                    }
                });
                break;

            default:
                if (view != null) {
                    view.showProgress(false);
                }
                break;
        }
    }

    /**
     * Requests the account email, then logs in with the session's token, secret, user id and user
     * name.
     */
    @Override
    public void handleTwitterSession(TwitterAuthClient authClient, TwitterSession session) {
        authClient.requestEmail(session, new com.twitter.sdk.android.core.Callback<String>() {
            @Override
            public void success(Result<String> result) {
                // Only registration keeps the email for updateEmail after a successful login.
                if (isRegistration) {
                    email = result.data;
                }

                TwitterAuthToken authToken = session.getAuthToken();
                analytics.logEventWithSource(isRegistration ? "Twitter_Register" : "Twitter_Login");
                memberService.loginWithTwitter(isRegistration,
                        authToken.token, authToken.secret, String.valueOf(session.getUserId()),
                        result.data, session.getUserName(), LoginPresenter2.this);
            }

            @Override
            public void failure(TwitterException exception) {
                Log.w(TAG, "Error getting Twitter email: " + exception.getMessage(), exception);
                // If the email request fails, the login still goes ahead with a null email, and
                // nothing is kept for updateEmail.
                email = null;

                TwitterAuthToken authToken = session.getAuthToken();
                memberService.loginWithTwitter(isRegistration,
                        authToken.token, authToken.secret, String.valueOf(session.getUserId()),
                        null, session.getUserName(), LoginPresenter2.this);
            }
        });
    }

    /**
     * A null exception still hides progress and shows the network error for the current mode.
     */
    @Override
    public void handleTwitterError(TwitterException exception) {
        if (exception != null) {
            Log.w(TAG, "Error connecting to Twitter: " + exception.getMessage(), exception);
        }
        LoginView view = getView();
        if (view != null) {
            view.showProgress(false);
            if (isRegistration) {
                view.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
            } else {
                view.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
            }
        }
    }

    /**
     * Reverses onDateSelected: it splits the shown text by dateOrder and opens the picker with a
     * zero-based month. With order d, M, y, the text 7/5/1990 opens at (1990, 4, 7). Empty or
     * unmatched text opens at (0, 0, 0).
     */
    @Override
    public void onDateOfBirthClicked(String dob) {
        int month = 0;
        int day = 0;
        int year = 0;

        if (!TextUtils.isEmpty(dob)) {
            Matcher m = DATE_PATTERN.matcher(dob);
            if (m.matches()) {
                for (int i = 0; i < 3; i++) {
                    char token = dateOrder[i];
                    try {
                        int value = Integer.parseInt(m.group(i + 1));
                        if (token == 'd') {
                            day = value;
                        } else if (token == 'M') {
                            month = value - 1;
                        } else if (token == 'y') {
                            year = value;
                        }
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "Error parsing date of birth: " + dob, e);
                    }
                }
            }
        }

        if (getView() != null) {
            getView().showDatePicker(year, month, day);
        }
    }

    /**
     * Restores the analytics source of the current mode's social screen when the user navigates
     * back.
     */
    @Override
    public void onBackNavigated() {
        analytics.setSource(isRegistration ? "Social_Registration" : "Social_Login");
    }

    /**
     * A cancelled call only hides progress and shows no error. In every case the pending email and
     * emailFlow are cleared, so they do not carry into the next attempt.
     */
    @Override
    public void onFailure(Call<Member> call, Throwable t) {
        email = null;
        emailFlow = false;
        LoginView view = getView();
        if (view != null) {
            view.showProgress(false);
            if (!call.isCanceled()) {
                if (isRegistration) {
                    view.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                } else {
                    view.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                }
            }
        }
    }

    /**
     * On a successful status with a valid member, this sets the analytics user id, logs the email
     * event when emailFlow is set, stores any kept social email, and completes login. An invalid
     * member shows its own error, and a non-success status shows NETWORK_ERROR.
     */
    @Override
    public void onResponse(Call<Member> call, Response<Member> response) {
        LoginView view = getView();
        if (view != null) {
            if (response.isSuccessful()) {
                Member member = response.body();
                if (member.isValid()) {
                    analytics.setUserId(String.valueOf(member.getId()));
                    if (emailFlow) {
                        analytics.logEventWithSource(isRegistration ? "Email_Register" : "Email_Login");
                    }
                    if (email != null) {
                        memberService.updateEmail(email);
                    }
                    view.showProgress(false);
                    view.onLoginComplete();
                } else {
                    view.showProgress(false);
                    if (isRegistration) {
                        view.showRegistrationError(member.getError());
                    } else {
                        view.showLoginError(member.getError());
                    }
                }
            } else {
                view.showProgress(false);
                if (isRegistration) {
                    view.showRegistrationError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                } else {
                    view.showLoginError(com.quavaren.satori.ae.Error.NETWORK_ERROR);
                }
            }
        }
        // Cleared even when no view is attached, so a result that arrives after detach does not
        // carry state into the next attempt.
        email = null;
        emailFlow = false;
    }
}

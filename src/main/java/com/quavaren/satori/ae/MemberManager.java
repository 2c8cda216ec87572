/*
 * Manages the signed-in member. It restores the member from SharedPreferences, runs login and
 * registration calls through the service, keeps the member's favorites cached in memory, and
 * reports member activity. Each login or registration is wrapped in a PendingLogin and stored in
 * pendingLogins under a key built from its credentials. Starting one cancels the calls under every
 * other key, and a successful response saves the member JSON plus a provider marker to prefs, then
 * calls refreshFavorites. Favorites load through a single tracked favoritesCall that reports back
 * to this class's own onResponse and onFailure; adding or removing a favorite edits that cache and
 * sends local broadcasts. The member-dependent methods test the member field directly and do
 * nothing while it is null, so getMember or a successful login must come first.
 */
package com.quavaren.satori.ae;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.quavaren.satori.analytics.EventTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Callback<Favorites> so the favorites fetch started in refreshFavorites delivers its
 * result to onResponse and onFailure at the end of this class.
 */
public class MemberManager implements Callback<Favorites> {

    private static final String TAG = MemberManager.class.getSimpleName();

    private final LocalBroadcastManager broadcastManager;
    private final AeService service;
    private final SharedPreferences prefs;
    private final EventTracker tracker;
    private final Gson gson;
    private final String appId;
    private final String clientKey;

    /**
     * Cached signed-in member. It stays null until getMember restores it from prefs or a login
     * succeeds, and logout sets it back to null.
     */
    private Member member;
    /**
     * The favorites fetch currently tracked, or null. refreshFavorites cancels it before starting
     * another, so at most one fetch is tracked at a time.
     */
    private Call<Favorites> favoritesCall;
    /**
     * Last valid favorites set from the server. It is null before the first successful load and
     * after logout; addFavorite and removeFavorite edit it in place.
     */
    private Favorites favorites;
    /**
     * Wall-clock millis of the last successful favorites load. It stays 0 until then, so
     * refreshFavoritesIfStale treats the set as stale from the start.
     */
    private long favoritesLoadedAt;

    private ArrayMap<String, PendingLogin> pendingLogins = new ArrayMap<>();

    public MemberManager(Application application, Gson gson, AeService service,
                         EventTracker tracker, String appId, String clientKey) {
        this.gson = gson;
        this.service = service;
        this.tracker = tracker;
        this.appId = appId;
        this.clientKey = clientKey;
        // The member JSON and the provider marker are kept in the private "user" preferences file
        // under the keys "member" and "password".
        prefs = application.getSharedPreferences("user", Context.MODE_PRIVATE);
        broadcastManager = LocalBroadcastManager.getInstance(application);
    }

    /**
     * Returns the cached member, loading it lazily from prefs the first time; a corrupt saved
     * value is wiped and the method returns null.
     */
    public Member getMember() {
        if (member == null) {
            String memberJson = prefs.getString("member", null);
            if (memberJson != null) {
                try {
                    member = gson.fromJson(memberJson, Member.class);
                } catch (JsonSyntaxException jsonException) {
                    // Prevent crashes from a corrupted saved member
                    prefs.edit().remove("member").remove("password").apply();
                    member = null;
                }
            }

            // This runs on every call that finds no cached member, even when nothing was stored.
            // With member still null it only cancels a fetch in flight; after a restore it starts
            // the first fetch for that member.
            refreshFavorites();
        }
        return member;
    }

    /**
     * Detaches the callback from every pending login. A login left with no callbacks has its call
     * canceled by removeCallback, so a listener that goes away also stops a request nobody else is
     * waiting for.
     */
    public void removeLoginCallback(Callback<Member> callback) {
        for (PendingLogin pendingLogin : pendingLogins.values()) {
            pendingLogin.removeCallback(callback);
        }
    }

    /**
     * Does nothing when no member is cached, so a member saved in prefs but not yet loaded by
     * getMember stays stored.
     */
    public void logout() {
        if (member != null) {
            prefs.edit()
                    .remove("member")
                    .remove("password")
                    .apply();
            member = null;
            favorites = null;
            // With no member this only cancels a fetch still on its way.
            refreshFavorites();
        }
    }

    /**
     * Starts an email login, or joins one already running with the same email and password. Every
     * other pending login, whatever its provider, is canceled. Example: a second call with the
     * same credentials while the first is in flight adds its callback to that call instead of
     * sending a second request.
     */
    public void loginWithEmail(String email, String password, Callback<Member> callback) {
        String key = "#" + email + ":" + password + "#";

        boolean exists = false;
        for (String pKey : pendingLogins.keySet()) {
            PendingLogin pLogin = pendingLogins.get(pKey);
            if (key.equals(pKey)) {
                // A canceled call under the same key cannot be joined. exists stays false, so a
                // fresh call replaces it in the map, and the old call's onFailure then finds it is
                // no longer the entry and leaves the new one in place.
                if (!pLogin.call.isCanceled()) {
                    pLogin.addCallback(callback);
                    exists = true;
                }
            } else {
                if (!pLogin.call.isCanceled()) {
                    // Canceled entries are not removed here; PendingLogin.onFailure removes each
                    // one once the cancel is reported.
                    pLogin.call.cancel();
                }
            }
        }

        if (!exists) {
            Call<Member> call = service.login(appId, "login", "email", clientKey, email, password);
            // On success, "pw#email#" is what gets stored under "password", not the typed
            // password. getDisplayName reads this marker to choose a provider suffix.
            PendingLogin pendingLogin = new PendingLogin(false, key, "email", "pw#email#", call, callback);
            pendingLogins.put(key, pendingLogin);
            call.enqueue(pendingLogin);
        }
    }

    /**
     * Enqueues a token refresh for the cached member and returns the call so the caller can cancel
     * it. With no member it sends nothing and returns null. The result goes only to the given
     * callback, so the cached member and prefs are not changed here.
     */
    public Call<Member> refreshToken(Callback<Member> callback) {
        Call<Member> call = null;
        if (member != null) {
            // The last argument is the current time in whole seconds; for example, 12345 ms
            // becomes 12.
            call = service.refreshToken(appId, member.getId(), 2, System.currentTimeMillis() / 1000L);
            call.enqueue(callback);
        }
        return call;
    }

    /**
     * Sends a new email for the cached member and only logs the outcome, so the cached member and
     * prefs keep the old email. A null or empty email, or no cached member, sends nothing.
     */
    public void updateEmail(String email) {
        if (member != null && !TextUtils.isEmpty(email)) {
            service.update(appId, member.getId(), email).enqueue(new Callback<Member>() {
                @Override
                public void onResponse(Call<Member> call, Response<Member> response) {
                    if (response.isSuccessful()) {
                        Member member = response.body();
                        if (member != null) {
                            if (member.isValid()) {
                                Log.d(TAG, "Update Email Success");
                            } else {
                                Error err = member.getError();
                                Log.w(TAG, "Update Email Failed: " + err.getCode() + " " + err.getMessage());
                            }
                        }
                    } else {
                        Log.w(TAG, "Update Email Failed: " + response.code() + " " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<Member> call, Throwable t) {
                    Log.w(TAG, "Update Email Failed: " + t.getMessage(), t);
                }
            });
        }
    }

    /**
     * Always sends a new register request, even when a call with the same key is already pending.
     * That pending call is canceled and its callbacks move to the new request, so earlier
     * listeners receive the registration result. Calls under other keys are simply canceled.
     */
    public void registerWithEmail(String email, String password, String firstName, String lastName, String dob, String gender, String zipCode, Callback<Member> callback) {
        // Cancel any existing login calls
        String key = "#" + email + ":" + password + "#";
        PendingLogin replacementLogin = null;
        for (String pKey : pendingLogins.keySet()) {
            PendingLogin pLogin = pendingLogins.get(pKey);
            if (!key.equals(pKey)) {
                if (!pLogin.call.isCanceled()) {
                    pLogin.call.cancel();
                }
            } else {
                replacementLogin = pLogin;
            }
        }

        Call<Member> call = service.login(appId, "register", "email", clientKey, email, password, firstName, lastName, dob, gender, zipCode);
        PendingLogin pendingLogin = new PendingLogin(true, key, "email", "pw#email#", call, callback);
        if (replacementLogin != null) {
            pendingLogin.callbacks.addAll(replacementLogin.callbacks);
            // The old list is cleared before the cancel, so the old call's cancel failure reaches
            // none of the moved listeners.
            replacementLogin.callbacks.clear();
            replacementLogin.call.cancel();
        }
        pendingLogins.put(key, pendingLogin);
        call.enqueue(pendingLogin);
    }

    /**
     * Facebook login or signup, keyed by the session alone; a repeat with the same session
     * replaces the pending call and carries its callbacks over, as registerWithEmail does.
     * isSignup picks "register" or "login" here, and on success it decides whether opt-in runs and
     * which analytics event is logged.
     */
    public void loginWithFacebook(boolean isSignup, String fbSession, String id, String email, String firstName, String lastName, String dob, String gender, Callback<Member> callback) {
        String key = "fb#" + fbSession + "#";
        PendingLogin replacementLogin = null;
        for (String pKey : pendingLogins.keySet()) {
            PendingLogin pLogin = pendingLogins.get(pKey);
            if (!key.equals(pKey)) {
                if (!pLogin.call.isCanceled()) {
                    pLogin.call.cancel();
                }
            } else {
                replacementLogin = pLogin;
            }
        }

        // The session goes in the credential slot with no secret. The Twitter and Spotify logins
        // use this same argument layout.
        Call<Member> call = service.login(appId, isSignup ? "register" : "login", "facebook",
                clientKey, fbSession, null, id, email, firstName, lastName, dob, gender, null);
        PendingLogin pendingLogin = new PendingLogin(isSignup, key, "facebook", "pw#facebook#", call, callback);
        if (replacementLogin != null) {
            pendingLogin.callbacks.addAll(replacementLogin.callbacks);
            replacementLogin.callbacks.clear();
            replacementLogin.call.cancel();
        }
        pendingLogins.put(key, pendingLogin);
        call.enqueue(pendingLogin);
    }

    /**
     * Twitter login or signup. The token and secret fill the two credential slots, and the
     * username takes the slot where Facebook sends a first name; the remaining profile slots are
     * null.
     */
    public void loginWithTwitter(boolean isSignup, String token, String secret, String id, String email, String username, Callback<Member> callback) {
        // The key includes both token and secret, so a new secret for the same token cancels the old
        // call rather than replacing it.
        String key = "t#" + token + ":" + secret + "#";
        PendingLogin replacementLogin = null;
        for (String pKey : pendingLogins.keySet()) {
            PendingLogin pLogin = pendingLogins.get(pKey);
            if (!key.equals(pKey)) {
                if (!pLogin.call.isCanceled()) {
                    pLogin.call.cancel();
                }
            } else {
                replacementLogin = pLogin;
            }
        }

        Call<Member> call = service.login(appId, isSignup ? "register" : "login", "twitter",
                clientKey, token, secret, id, email, username, null, null, null, null);
        PendingLogin pendingLogin = new PendingLogin(isSignup, key, "twitter", "pw#twitter#", call, callback);
        if (replacementLogin != null) {
            pendingLogin.callbacks.addAll(replacementLogin.callbacks);
            replacementLogin.callbacks.clear();
            replacementLogin.call.cancel();
        }
        pendingLogins.put(key, pendingLogin);
        call.enqueue(pendingLogin);
    }

    /**
     * Spotify login or signup, keyed by the token alone. It follows the same
     * replace-and-carry-over steps as the Facebook path, with no secret and no gender sent.
     */
    public void loginWithSpotify(boolean isSignup, String token, String id, String email, String firstName, String lastName, String dob, Callback<Member> callback) {
        String key = "s#" + token + "#";
        PendingLogin replacementLogin = null;
        for (String pKey : pendingLogins.keySet()) {
            PendingLogin pLogin = pendingLogins.get(pKey);
            if (!key.equals(pKey)) {
                if (!pLogin.call.isCanceled()) {
                    pLogin.call.cancel();
                }
            } else {
                replacementLogin = pLogin;
            }
        }

        Call<Member> call = service.login(appId, isSignup ? "register" : "login", "spotify",
                clientKey, token, null, id, email, firstName, lastName, dob, null, null);
        PendingLogin pendingLogin = new PendingLogin(isSignup, key, "spotify", "pw#spotify#", call, callback);
        if (replacementLogin != null) {
            pendingLogin.callbacks.addAll(replacementLogin.callbacks);
            replacementLogin.callbacks.clear();
            replacementLogin.call.cancel();
        }
        pendingLogins.put(key, pendingLogin);
        call.enqueue(pendingLogin);
    }

    /**
     * Builds a label from the email, otherwise the username, otherwise "User", then adds a suffix
     * from the stored provider marker. Example: an empty email, username "sam" and marker
     * "pw#twitter#" give "sam (Twitter)". The email marker "pw#email#" matches no branch, so email
     * logins get no suffix. Returns null when no member is cached.
     */
    public String getDisplayName() {
        String name = null;
        if (member != null) {
            StringBuilder sb;
            if (member.getEmail() != null) {
                sb = new StringBuilder(member.getEmail());
            } else {
                sb = new StringBuilder();
            }

            if (sb.length() <= 0 && member.getUsername() != null) {
                sb.append(member.getUsername());
            }
            if (sb.length() <= 0) {
                sb.append("User");
            }

            String password = prefs.getString("password", null);
            if ("pw#facebook#".equals(password)) {
                sb.append(" (")
                        .append("facebook".substring(0, 1).toUpperCase())
                        .append("facebook".substring(1))
                        .append(")");
            } else if ("pw#twitter#".equals(password)) {
                sb.append(" (")
                        .append("twitter".substring(0, 1).toUpperCase())
                        .append("twitter".substring(1))
                        .append(")");
            } else if ("pw#spotify#".equals(password)) {
                sb.append(" (")
                        .append("spotify".substring(0, 1).toUpperCase())
                        .append("spotify".substring(1))
                        .append(")");
            }

            name = sb.toString();
        }
        return name;
    }

    /**
     * Reports a play for the cached member, passing the fixed value 4435, and only logs the
     * outcome. Nothing is sent while no member is cached.
     */
    public void recordPlay() {
        if (member != null) {
            service.recordPlay(appId, 4435, member.getId()).enqueue(new Callback<Activity>() {
                @Override
                public void onResponse(Call<Activity> call, Response<Activity> response) {
                    if (response.isSuccessful()) {
                        Activity activity = response.body();
                        if (activity != null) {
                            if (activity.isValid()) {
                                Log.d(TAG, "Record Play Activity Success");
                            } else {
                                Error err = activity.getError();
                                Log.w(TAG, "Record Play Activity Failed: " + err.getCode() + " " + err.getMessage());
                            }
                        }
                    } else {
                        Log.w(TAG, "Record Play Activity Failed: " + response.code() + " " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<Activity> call, Throwable t) {
                    Log.w(TAG, "Record Play Activity Failed: " + t.getMessage(), t);
                }
            });
        }
    }

    /**
     * Sends song, artist and album as one JSON string. putOpt skips a null value, so a null
     * argument leaves its key out; for example, only song "A" gives {"song":"A"}. An encoding
     * error is logged and nothing is sent.
     */
    public void recordTrackActivity(String song, String artist, String album) {
        if (member != null) {
            String json = null;
            try {
                JSONObject payload = new JSONObject();
                payload.putOpt("song", song);
                payload.putOpt("artist", artist);
                payload.putOpt("album", album);
                json = payload.toString();
            } catch (JSONException jsonException) {
                Log.w(TAG, "Error encoding track activity: " + jsonException.getMessage(), jsonException);
            }

            if (json != null) {
                service.recordActivity(appId, 4433, member.getId(), json).enqueue(new Callback<Activity>() {
                    @Override
                    public void onResponse(Call<Activity> call, Response<Activity> response) {
                        if (response.isSuccessful()) {
                            Activity activity = response.body();
                            if (activity != null) {
                                if (activity.isValid()) {
                                    Log.d(TAG, "Record Track Activity Success");
                                } else {
                                    Error err = activity.getError();
                                    Log.w(TAG, "Record Track Activity Failed: " + err.getCode() + " " + err.getMessage());
                                }
                            }
                        } else {
                            Log.w(TAG, "Record Track Activity Failed: " + response.code() + " " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Activity> call, Throwable t) {
                        Log.w(TAG, "Record Track Activity Failed: " + t.getMessage(), t);
                    }
                });
            }
        }
    }

    /**
     * Adds the favorite on the server, then updates the cache. If favorites have not loaded yet,
     * the whole list is fetched instead; otherwise the sid is added locally, an analytics event is
     * logged, and ACTION_FAVORITE_UPDATED is broadcast carrying the sid.
     */
    public void addFavorite(final String sid, final String title) {
        if (member != null) {
            Call<Activity> call = service.addFavorite(appId, 4434, member.getId(), sid, title);
            Log.d(TAG, "addFavorite: " + title);
            call.enqueue(new Callback<Activity>() {
                @Override
                public void onResponse(Call<Activity> call, Response<Activity> response) {
                    if (response.isSuccessful()) {
                        Activity activity = response.body();
                        if (activity != null) {
                            if (activity.isValid()) {
                                Log.d(TAG, "Successful Add Favorite");
                                if (favorites == null) {
                                    refreshFavorites();
                                } else {
                                    favorites.addFavorite(sid);
                                    tracker.logEventWithSource("Favorite_Song");
                                    broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITE_UPDATED")
                                            .putExtra("EXTRA_FAVORITE_SID", sid));
                                }
                            } else {
                                Error err = activity.getError();
                                // An "already exists" error is treated like success, so the local
                                // cache catches up with what the server holds.
                                if (err.getCode() == Error.CODE_FAVORITE_EXISTS) {
                                    Log.d(TAG, "Favorite Already Exists");
                                    if (favorites == null) {
                                        refreshFavorites();
                                    } else {
                                        favorites.addFavorite(sid);
                                        tracker.logEventWithSource("Favorite_Song");
                                        broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITE_UPDATED")
                                                .putExtra("EXTRA_FAVORITE_SID", sid));
                                    }
                                } else {
                                    Log.w(TAG, "Error with add favorite: " + err.getCode() + " " + err.getMessage());
                                }
                            }
                        }
                    } else {
                        Log.w(TAG, "Error with add favorite: " + response.code() + " " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<Activity> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Log.w(TAG, "Error with add favorite: " + t.getMessage(), t);
                    }
                }
            });
        }
    }

    /**
     * Reads only the cache and sends no request. It returns false before favorites load, after
     * logout, or when the sid is not in the set.
     */
    public boolean isFavorite(String sid) {
        return favorites != null && favorites.isFavorite(sid);
    }

    /**
     * Removes the favorite on the server. Except for a null body or a valid status that is not ok,
     * every response, including HTTP errors and error bodies, also drops the sid from the cache
     * and broadcasts the update. A network failure leaves the cache untouched.
     */
    public void removeFavorite(final String sid) {
        if (member != null) {
            service.removeFavorite(appId, 4434, member.getId(), sid).enqueue(new Callback<Status>() {
                @Override
                public void onResponse(Call<Status> call, Response<Status> response) {
                    if (response.isSuccessful()) {
                        Status status = response.body();
                        if (status != null) {
                            if (status.isValid()) {
                                if (status.isOk()) {
                                    Log.d(TAG, "Successful Remove Favorite");
                                    if (favorites == null) {
                                        refreshFavorites();
                                    } else {
                                        favorites.removeFavorite(sid);
                                        tracker.logEventWithSource("Unfavorite_Song");
                                        broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITE_UPDATED")
                                                .putExtra("EXTRA_FAVORITE_SID", sid));
                                    }
                                } else {
                                    Log.w(TAG, "Error with remove favorite: " + status.toString());
                                }
                            } else {
                                // Even with an error body, the sid is still dropped from the cache
                                // below.
                                Error err = status.getError();
                                Log.w(TAG, "Error with remove favorite: " + err.getCode() + " " + err.getMessage());
                                if (favorites == null) {
                                    refreshFavorites();
                                } else {
                                    favorites.removeFavorite(sid);
                                    tracker.logEventWithSource("Unfavorite_Song");
                                    broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITE_UPDATED")
                                            .putExtra("EXTRA_FAVORITE_SID", sid));
                                }
                            }
                        }
                    } else {
                        Log.w(TAG, "Error with remove favorite: " + response.code() + " " + response.message());
                        if (favorites == null) {
                            refreshFavorites();
                        } else {
                            favorites.removeFavorite(sid);
                            tracker.logEventWithSource("Unfavorite_Song");
                            broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITE_UPDATED")
                                    .putExtra("EXTRA_FAVORITE_SID", sid));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Status> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Log.w(TAG, "Error with remove favorite: " + t.getMessage(), t);
                    }
                }
            });
        }
    }

    /**
     * Cancels any tracked fetch, then, if a member is cached, starts a new one that reports to
     * this class's onResponse and onFailure. With no member it only cancels. The current time in
     * millis is sent as the last argument.
     */
    private void refreshFavorites() {
        if (favoritesCall != null) {
            favoritesCall.cancel();
            favoritesCall = null;
        }
        if (member != null) {
            favoritesCall = service.getFavorites(appId, 4434, member.getId(), System.currentTimeMillis());
            favoritesCall.enqueue(this);
        }
    }

    /**
     * Called only from PendingLogin.onResponse after a successful signup, by which point member
     * already holds the new account. It only logs the outcome.
     */
    private void optInMember() {
        if (member != null) {
            service.optIn(appId, clientKey, member.getId()).enqueue(new Callback<Member>() {
                @Override
                public void onResponse(Call<Member> call, Response<Member> response) {
                    if (response.isSuccessful()) {
                        Member member = response.body();
                        if (member != null) {
                            if (member.isValid()) {
                                Log.d(TAG, "Successful Opt In");
                            } else {
                                Error err = member.getError();
                                Log.w(TAG, "Error with opt in: " + err.getCode() + " " + err.getMessage());
                            }
                        }
                    } else {
                        Log.w(TAG, "Error with opt in: " + response.code() + " " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<Member> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Log.w(TAG, "Error with opt in: " + t.getMessage(), t);
                    }
                }
            });
        }
    }

    /**
     * Reloads when the last successful load is more than 60 seconds old. Example: loaded at 10,000
     * ms, at 70,001 ms the sum 70,000 is smaller, so it reloads; at exactly 70,000 ms it does not.
     * With no member the refresh only cancels a fetch.
     */
    public void refreshFavoritesIfStale() {
        if (favoritesLoadedAt + 60 * 1000L < System.currentTimeMillis()) {
            refreshFavorites();
        }
    }

    @Override
    public void onResponse(Call<Favorites> call, Response<Favorites> response) {
        // Clearing this first keeps a later refreshFavorites from canceling a call that has
        // already finished. An invalid or failed response keeps the previous favorites and
        // timestamp, so the next stale check tries again.
        favoritesCall = null;
        if (response.isSuccessful()) {
            Favorites favorites = response.body();
            if (favorites != null) {
                if (favorites.isValid()) {
                    this.favorites = favorites;
                    favoritesLoadedAt = System.currentTimeMillis();
                    broadcastManager.sendBroadcast(new Intent("com.quavaren.satori.ACTION_FAVORITES_RELOADED"));
                } else {
                    Log.d(TAG, "Error getting favorites: " + favorites.getError().getCode() + " " + favorites.getError().getMessage());
                }
            }
        } else {
            Log.d(TAG, "Error getting favorites: " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<Favorites> call, Throwable t) {
        // A canceled fetch leaves favoritesCall alone because refreshFavorites has already
        // replaced or cleared it; clearing it here could drop the reference to a newer call.
        if (!call.isCanceled()) {
            favoritesCall = null;
            Log.d(TAG, "Error getting favorites: " + t.getMessage(), t);
        }
    }

    /**
     * One login or registration call together with the listeners waiting on it. It is the call's
     * Retrofit callback: it updates the manager's state first, then passes the result to each
     * listener. key names its entry in pendingLogins, and password holds the provider marker saved
     * on success.
     */
    private class PendingLogin implements Callback<Member> {
        final boolean isSignUp;
        final String key;
        final String provider;
        final String password;
        final Call<Member> call;
        /**
         * Listeners are notified in the order they were added; the login methods move them to a
         * replacing PendingLogin when a call under the same key is replaced.
         */
        final List<Callback<Member>> callbacks;

        PendingLogin(boolean isSignUp, String key, String provider, String password, Call<Member> call, Callback<Member> callback) {
            this.isSignUp = isSignUp;
            this.key = key;
            this.provider = provider;
            this.password = password;
            this.call = call;
            callbacks = new ArrayList<>(1);
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        void addCallback(Callback<Member> callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        /**
         * Removing the last listener cancels the call, and the cancel then reaches onFailure,
         * which drops this entry if it is still current. An empty list also triggers the cancel
         * when the given callback was never in it.
         */
        void removeCallback(Callback<Member> callback) {
            callbacks.remove(callback);
            if (callbacks.size() == 0 && !call.isCanceled()) {
                call.cancel();
            }
        }

        @Override
        public void onResponse(Call<Member> call, Response<Member> response) {
            // Result received normally, so remove this Callback
            pendingLogins.remove(key);

            // The member is saved and favorites reloaded only for an HTTP success with a valid
            // body, yet every response is still passed to all listeners, so they must check
            // validity themselves.
            if (response.isSuccessful()) {
                Member member = response.body();
                if (member != null) {
                    if (member.isValid()) {
                        MemberManager.this.member = member;
                        prefs.edit()
                                .putString("member", gson.toJson(member))
                                .putString("password", password)
                                .apply();
                        // Only signups trigger opt-in; both paths log an analytics event that
                        // names the provider.
                        if (isSignUp) {
                            optInMember();
                            tracker.logParamEvent("sign_up", "service", provider, false);
                        } else {
                            tracker.logParamEvent("login", "service", provider, false);
                        }
                        // Runs after member is assigned, so the fetch uses the new member's id and
                        // any fetch for an earlier member is canceled.
                        refreshFavorites();
                    }
                }
            } else {
                Log.d(TAG, "Error logging in: " + response.code() + " " + response.message());
            }

            for (Callback<Member> callback : callbacks) {
                callback.onResponse(call, response);
            }
        }

        @Override
        public void onFailure(Call<Member> call, Throwable t) {
            Log.d(TAG, "Error logging in: " + t.getMessage(), t);

            // A canceled call may already have been replaced under the same key by a newer
            // PendingLogin; the identity check keeps that newer entry in the map.
            if (call.isCanceled()) {
                if (pendingLogins.get(key) == this) {
                    // Canceled, so only remove if still the active login for this key
                    pendingLogins.remove(key);
                }
            } else {
                // Not canceled, so always remove
                pendingLogins.remove(key);
            }

            // Listeners receive the failure even when the call was canceled by another login,
            // unless their list was moved and cleared first.
            for (Callback<Member> callback : callbacks) {
                callback.onFailure(call, t);
            }
        }
    }
}

// Stand-in for Twitter Kit (not served). authorize asks the Twitter sign-in screen for a result;
// onActivityResult turns that result into a TwitterSession for the callback, as the Kit does.
// The result extras: token, secret, user_id, screen_name and, when granted, email.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";
    private static final int REQUEST_CODE = 7301;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        try {
            activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.callback = null;
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        final Callback<TwitterSession> cb = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("token")) {
            cb.success(new Result<>(new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra("token"), data.getStringExtra("secret")),
                    data.getLongExtra("user_id", 0), data.getStringExtra("screen_name"),
                    data.getStringExtra("email"))));
        } else {
            cb.failure(new TwitterException("Authorization failed, request was canceled"));
        }
    }

    /**
     * Gives the e-mail stored in the session at once, on the calling thread, where Twitter Kit
     * asks Twitter's servers.
     */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        final String email = session.email;
        if (email != null) {
            callback.success(new Result<>(email));
        } else {
            callback.failure(new TwitterException("The user has not granted the e-mail address"));
        }
    }
}

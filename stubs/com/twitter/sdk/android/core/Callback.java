// Stand-in for Twitter Kit (not served): the callback that Kit calls hand their outcome to.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

// Stand-in for Twitter Kit (not served): one tweet of a timeline.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final long id;
    public final String text;
    /**
     * Twitter Kit keeps these names in Tweet.user.
     */
    public final String userName;
    public final String screenName;

    public Tweet(long id, String text, String userName, String screenName) {
        this.id = id;
        this.text = text;
        this.userName = userName;
        this.screenName = screenName;
    }
}

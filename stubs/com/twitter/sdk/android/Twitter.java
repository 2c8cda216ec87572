/*
 * Stand-in for Twitter Kit's Twitter kit (Twitter Kit is not served by a public registry): the kit that
 * Fabric.with is given, made from the app's TwitterAuthConfig.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}

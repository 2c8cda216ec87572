/*
 * Stand-in for Twitter Kit's TwitterAuthConfig (Twitter Kit is not served by a public registry): made from the
 * app's consumer key and secret, which the stand-in's sign-in (an activity result) does not need.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}

// Stand-in for Twitter Kit (not served): the outcome of loading a page of a timeline.
package com.twitter.sdk.android.tweetui;

public class TimelineResult<T> {
}

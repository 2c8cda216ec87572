/*
 * Stand-in for Fabric's start-up (not served by a public registry): the Twitter Kit stand-in needs no set-up, so
 * with() has nothing to start.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.Twitter;

public class Fabric {
    /**
     * Fabric's own with() initialises the kits passed to it, but this body does nothing.
     */
    public static void with(Context context, Twitter... kits) {
    }
}

/*
 * Stand-in for Fabric's start-up (not served by a public registry): with() keeps the kits it is given, here the
 * Twitter Kit stand-in, for the process.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.Twitter;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    public final List<Twitter> kits;

    private Fabric(List<Twitter> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Twitter... kits) {
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}

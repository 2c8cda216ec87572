/*
 * Checks the user's notification setting for each incoming push broadcast. When notifications are
 * off, it aborts the broadcast so later receivers of an ordered broadcast don't get it.
 */
package com.quavaren.satori.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.SatoriApplication;

import javax.inject.Inject;

/**
 * Aborts the incoming push broadcast while notifications are disabled.
 */

public class SatoriFcmReceiver extends BroadcastReceiver {
    private static final String TAG = SatoriFcmReceiver.class.getSimpleName();
    @Inject NotificationSettings settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        SatoriApplication app = (SatoriApplication) context.getApplicationContext();
        // settings is null until this injection runs, so it must happen on each onReceive before
        // the check below.
        app.getAppComponent().injectFcmReceiver(this);
        if (!settings.isNotificationsEnabled()) {
            Log.d(TAG, "onReceive: disabled");
            abortBroadcast();
        } else {
            Log.d(TAG, "onReceive: enabled");
        }
    }
}

/*
 * Sends analytics events to Firebase Analytics, adding a numeric "value" from the shared event
 * table and, when asked, a "from" parameter naming the current source. The source is per-instance
 * state: setSource stores it, and every later log call on this object reads it. Each log method
 * writes a debug line, builds a Bundle from the table entry and the source, then hands the event
 * to Firebase.
 */
package com.quavaren.satori.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger extends EventValues {
    private final FirebaseAnalytics analytics;

    /**
     * Name of the screen events come from. It is null until setSource is called, and while it is
     * null no "from" parameter is added.
     */
    private String source;

    public AnalyticsLogger(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    @Override
    public void logParamEvent(String event, String key, String value) {
        // The short form always asks for the source to be attached.
        logParamEvent(event, key, value, true);
    }

    @Override
    public void logParamEvent(String event, String key, String value, boolean logSource) {
        Log.d("LOGMANAGER", event + (logSource ? " from " + source : ""));
        // Room for at most three entries: the caller's key, "value" and "from". For example,
        // logParamEvent("Culture_Item", "PostName", "X") with source "Culture" sends PostName=X,
        // value=1 and from=Culture.
        Bundle bundle = new Bundle(3);
        bundle.putString(key, value);
        Integer eventValue = eventValues.get(event);
        if (eventValue != null) {
            bundle.putLong("value", eventValue);
        }
        if (logSource && source != null) {
            bundle.putString("from", source);
        }
        analytics.logEvent(event, bundle);
    }

    @Override
    public void logEvent(String event, boolean logSource) {
        Log.d("LOGMANAGER", event + (logSource ? " from " + source : ""));
        // The bundle stays null when the event has no table value and no source is attached, so
        // the event goes out with no parameters. "Share" with source "Culture" instead sends
        // value=5 and from=Culture.
        Bundle bundle = null;
        Integer eventValue = eventValues.get(event);
        if (eventValue == null) {
            if (logSource && source != null) {
                bundle = new Bundle(1);
                bundle.putString("from", source);
            }
        } else {
            bundle = new Bundle(2);
            bundle.putLong("value", eventValue);
            if (logSource && source != null) {
                bundle.putString("from", source);
            }
        }

        analytics.logEvent(event, bundle);
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void logEventWithSource(String event) {
        logEvent(event, true);
    }
}

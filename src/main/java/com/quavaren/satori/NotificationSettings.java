/*
 * Stores whether notifications are enabled as one boolean in a private preferences file, and reads
 * back true when the flag was never written.
 */
package com.quavaren.satori;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Notification settings manager
 */
public class NotificationSettings {
    private final SharedPreferences preferences;

    public NotificationSettings(Application application) {
        preferences = application.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    public void setNotificationsEnabled(boolean enabled) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        preferences.edit().putBoolean("notifications", enabled).apply();
    }

    public boolean isNotificationsEnabled() {
        return preferences.getBoolean("notifications", true);
    }
}

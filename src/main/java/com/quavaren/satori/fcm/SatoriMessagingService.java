/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification,
 * but only while the user's notification setting is on. onMessageReceived injects the settings and
 * checks them and the payload. It then hands the title and body to showNotification, which builds
 * the notification and posts it.
 */
package com.quavaren.satori.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;

import javax.inject.Inject;

public class SatoriMessagingService extends FirebaseMessagingService {
    private static final String TAG = SatoriMessagingService.class.getSimpleName();

    @Inject NotificationSettings settings;

    private void showNotification(String title, String message) {
        // A null or empty title falls back to the app name; the body is used as given.
        String notificationTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_playing)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentTitle(notificationTitle)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses ID 0, so a new message replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SatoriApplication app = (SatoriApplication) getApplication();
        // settings is only set by this injection, so it must come before the check below.
        app.getAppComponent().injectMessagingService(this);
        // Messages without a notification payload, such as data-only messages, are dropped and
        // logged the same way as when notifications are off.
        if (settings.isNotificationsEnabled() && remoteMessage.getNotification() != null) {
            Log.d(TAG, "onMessageReceived: enabled");
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            showNotification(notification.getTitle(), notification.getBody());
        } else {
            Log.d(TAG, "onMessageReceived: disabled");
        }
    }
}

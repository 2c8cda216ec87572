/*
 * Robolectric tests showing that push messages turn into notifications only while the notification
 * setting is on. deliver builds the message intent and runs it through a SatoriMessagingService
 * built by Robolectric. passesReceiver sends an ordered broadcast with the receive action and
 * reports whether a receiver registered by the test was reached. The last test starts
 * SatoriInstanceIdService and looks for the current token in that service's log. The setting is
 * written through NotificationSettings before each check.
 */
package com.quavaren.satori.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.NotificationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The gcm.notification.title and gcm.notification.body extras are the keys in which Firebase
     * carries a notification payload's title and body.
     */
    private void deliver(String title, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body);
        // create() and startCommand(0, 1) run the service's lifecycle, with flags 0 and start id
        // 1, so the intent reaches the service as if the system had delivered it.
        Robolectric.buildService(SatoriMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageIsShownOnlyWhileNotificationsAreOn() {
        new NotificationSettings(app).setNotificationsEnabled(false);
        deliver("Tonight", "Live set at nine");
        // Nothing was posted while the setting was off.
        assertEquals(0, shadowOf(notifications).size());

        new NotificationSettings(app).setNotificationsEnabled(true);
        deliver("Tonight", "Live set at nine");
        // Index 0 is the notification from the second delivery, since the first one posted
        // nothing.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Live set at nine", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent has to open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private boolean passesReceiver() {
        // A one-element array holds the result, because the anonymous receiver can only capture a
        // final local variable.
        final boolean[] reached = {false};
        IntentFilter filter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
        // This receiver is registered with the default priority, so it is reached only if no
        // receiver earlier in the broadcast order aborts it.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reached[0] = true;
            }
        }, filter);
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE"), null);
        // Idling the main looper delivers the broadcast to every receiver before the flag is read.
        ShadowLooper.idleMainLooper();
        return reached[0];
    }

    @Test
    public void receiverAbortsTheBroadcastWhileNotificationsAreOff() {
        new NotificationSettings(app).setNotificationsEnabled(false);
        assertFalse(passesReceiver());
        // Each call registers a new receiver, and the result comes from the new receiver's own
        // flag, so receivers left from earlier calls do not change it.
        new NotificationSettings(app).setNotificationsEnabled(true);
        assertTrue(passesReceiver());
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(SatoriInstanceIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SatoriInstanceIdService")) {
            // Using |= means any one matching line among the tag's logs makes the check pass.
            logged |= item.msg.equals("onTokenRefresh: " + token);
        }
        assertTrue(logged);
    }
}

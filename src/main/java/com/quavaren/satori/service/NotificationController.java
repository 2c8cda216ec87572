/*
 * Shows a media-style notification for SatoriService's media session and turns taps on its buttons
 * into transport commands. The constructor binds a MediaControllerCompat to the service's session
 * token and prepares one broadcast PendingIntent per button. start() reads the current metadata
 * and playback state, posts the notification through startForeground, and registers both
 * controllerCallback and this receiver. From then on, every metadata or state change rebuilds and
 * reposts the notification, and Picasso patches remote artwork in once it arrives. Button
 * broadcasts reach onReceive, and stop() reverses start(); the injected imageLoader, settings and
 * analytics fields must be set before start() or any broadcast.
 */
package com.quavaren.satori.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.quavaren.satori.R;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NotificationController extends BroadcastReceiver {

    private static final String TAG = NotificationController.class.getSimpleName();

    /**
     * One id is used by startForeground, every notify and the cancel in stop(), so each rebuild
     * replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 2;

    /**
     * Each string is the action of one button's broadcast intent and of the filter built in
     * start(); because the actions differ, the four PendingIntents stay distinct even though all
     * use request code 112.
     */
    private static final String PAUSE = "com.quavaren.satori.service.NOTIFICATION_PAUSE";
    private static final String PLAY = "com.quavaren.satori.service.NOTIFICATION_PLAY";
    private static final String STOP = "com.quavaren.satori.service.NOTIFICATION_STOP";
    private static final String CLOSE = "com.quavaren.satori.service.NOTIFICATION_CLOSE";

    private final SatoriService service;
    /**
     * Used only as the Picasso request tag, so buildNotification can cancel an artwork load still
     * pending from an earlier build.
     */
    private final Object lock = new Object();

    /**
     * Replaced together in updateMediaController; onReceive drives transportControls, so button
     * taps go to the controller bound most recently.
     */
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;
    private MediaSessionCompat.Token sessionToken;
    private NotificationManagerCompat notificationManager;

    /**
     * Set by NotificationControllerMembersInjector after construction; buildNotification
     * dereferences it, so injection has to happen before start().
     */
    Picasso imageLoader;

    MemberManager settings;

    EventTracker analytics;

    private PendingIntent pausePendingIntent;
    private PendingIntent playPendingIntent;
    private PendingIntent stopPendingIntent;
    private PendingIntent closePendingIntent;
    private int smallIcon;

    private int accentColor;

    /** Picasso holds its target weakly, so the pending one is kept here. */
    private ArtworkCallback artworkCallback;

    /**
     * Calls updateMediaController while isForeground is still false, so the controller is created
     * but controllerCallback is not registered until start().
     */
    public NotificationController(SatoriService service) {
        this.service = service;

        // Prepare to work with the media session
        updateMediaController();
        accentColor = ContextCompat.getColor(service, R.color.colorAccent);

        // Initialize some members used repeatedly later
        notificationManager = NotificationManagerCompat.from(service);

        final String packageName = service.getPackageName();
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same action and request
        // code before creating a new one; setPackage limits delivery of the broadcast to this app.
        pausePendingIntent = PendingIntent.getBroadcast(service, 112,
                new Intent(PAUSE).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);
        playPendingIntent = PendingIntent.getBroadcast(service, 112,
                new Intent(PLAY).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);
        stopPendingIntent = PendingIntent.getBroadcast(service, 112,
                new Intent(STOP).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);
        closePendingIntent = PendingIntent.getBroadcast(service, 112,
                new Intent(CLOSE).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT);

        smallIcon = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? R.drawable.ic_notification_playing
                : R.drawable.ic_launcher;

        // Removes every notification this app has posted, so nothing is left showing before
        // start() posts the new one.
        notificationManager.cancelAll();
    }

    /**
     * Adds exactly one button chosen from the current state, and it has to be the first action
     * added because MediaStyle shows index 0 in compact view. For example, PLAYING with
     * ACTION_PAUSE in getActions() gives Pause, PLAYING without it gives Stop, and PAUSED or
     * STOPPED gives Play. playbackState must be non-null, which buildNotification checks first.
     */
    private void addTransportAction(NotificationCompat.Builder builder) {
        String label;
        int resId;
        PendingIntent intent;

        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
                || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            // Pause is offered only when the ACTION_PAUSE bit is set in getActions(). Otherwise a playing
            // or buffering stream gets stop instead.
            if ((playbackState.getActions() & PlaybackStateCompat.ACTION_PAUSE) != 0) {
                label = service.getString(R.string.mediaplayer_notification_label_pause);
                resId = R.drawable.ic_mediaservice_action_pause;
                intent = pausePendingIntent;
            } else {
                label = service.getString(R.string.mediaplayer_notification_label_stop);
                resId = R.drawable.ic_mediaservice_action_stop;
                intent = stopPendingIntent;
            }
        }
        else {
            label = service.getString(R.string.mediaplayer_notification_label_play);
            resId = R.drawable.ic_mediaservice_action_play;
            intent = playPendingIntent;
        }

        builder.addAction(resId, label, intent);
    }

    /**
     * True from a successful start() until stop(); it decides whether controllerCallback gets
     * registered and whether updateOngoing touches the builder.
     */
    private boolean isForeground = false;
    /**
     * Set by stop() and consumed by the next start(), which then returns without posting: after
     * stop(), the first start() only clears the flag and the second one actually starts.
     */
    private boolean stopRequested = false;
    /**
     * While in foreground, this marks the notification ongoing (not user-dismissable) only for
     * PLAYING or BUFFERING, so a paused notification can be swiped away. With no state or outside
     * foreground, it calls stopForeground(true), which removes the foreground notification, and
     * leaves the builder's ongoing flag unset.
     */
    private void updateOngoing(NotificationCompat.Builder builder) {
        if (playbackState == null || !isForeground) {
            service.stopForeground(true);
            return;
        }

        boolean isOngoing = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING ||
                playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING;
        builder.setOngoing(isOngoing);
    }

    /**
     * Builds the tap target from the app's launch intent; if there is none, it returns null and
     * the notification gets no content intent. NEW_TASK is required to start an activity from a
     * service context.
     */
    private PendingIntent createContentIntent() {
        PendingIntent intent = null;
        PackageManager pm = service.getPackageManager();
        Intent openUI = pm.getLaunchIntentForPackage(service.getPackageName());

        if (openUI != null) {
            openUI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent = PendingIntent.getActivity(service.getApplicationContext(),
                    112,
                    openUI,
                    PendingIntent.FLAG_CANCEL_CURRENT);

        }

        return intent;
    }

    /**
     * Returns null when metadata or playbackState is missing, and callers then post nothing.
     * Otherwise it builds synchronously with a local or fallback large icon, and for a remote icon
     * URI it starts an artwork load that later reposts the same builder.
     */
    private Notification buildNotification() {
        if (metadata == null || playbackState == null) {
            return null;
        }

        final NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(service);

        addTransportAction(builder);

        // Below Lollipop a separate close button is added after the transport action, at index 1,
        // and it sends the CLOSE broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.addAction(R.drawable.ic_mediaservice_action_cancel,
                    service.getString(R.string.mediaplayer_notification_label_close),
                    closePendingIntent);
        }

        final MediaDescriptionCompat description = metadata.getDescription();
        Bitmap largeIcon = null;
        String largeIconUri = null;

        // Cancels any artwork request from a previous build before deciding on a new one, so a
        // slow download for an older track is not delivered after this build.
        imageLoader.cancelTag(lock);
        if (description.getIconUri() != null) {
            final Uri uri = description.getIconUri();
            // For an android.resource URI, the last segment is read as a numeric resource id:
            // .../123 decodes resource 123 synchronously. A name such as .../drawable/cover fails
            // parsing, is logged, and falls back to the launcher icon below.
            if ("android.resource".equals(uri.getScheme())) {
                try {
                    int resId = Integer.parseInt(uri.getLastPathSegment());
                    largeIcon = BitmapFactory.decodeResource(service.getResources(), resId);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "NumberFormatException with Android resource URI: " + uri.toString(), e);
                }
            }
            else {
                largeIconUri = uri.toString();
            }
        }

        if (largeIcon == null) {
            largeIcon =  BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher);
        }

        builder
                .setStyle(new android.support.v7.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(new int[]{0}) // Show the transport action in compact view
                    .setMediaSession(sessionToken))
                .setColor(accentColor)
                .setSmallIcon(smallIcon)
                .setPriority(Notification.PRIORITY_HIGH)
                .setUsesChronometer(false)
                .setShowWhen(false)
                .setContentIntent(createContentIntent())
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(largeIcon);

        updateOngoing(builder);

        // Load the artwork if necessary
        if (largeIconUri != null) {
            // The callback keeps this builder; when the bitmap arrives, it only swaps the large
            // icon and reposts, so every other field comes from this build's metadata.
            imageLoader
                    .load(largeIconUri)
                    .tag(lock)
                    .into(artworkCallback = new ArtworkCallback(largeIconUri, builder));
        }

        return builder.build();
    }

    /**
     * Rebinds to the service's current session token, returning early for an equal token. A new
     * controller gets controllerCallback only when already in foreground, because otherwise
     * start() registers it, so it is not registered twice. If the controller constructor throws
     * RemoteException, the error is only logged.
     */
    private void updateMediaController() {
        MediaSessionCompat.Token newToken = service.getSessionToken();
        if (sessionToken != null && sessionToken.equals(newToken)) {
            return;
        }

        // Stop listening to the old controller's callback
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }

        sessionToken = newToken;

        try {
            mediaController = new MediaControllerCompat(service, sessionToken);
            transportControls = mediaController.getTransportControls();

            if (isForeground) {
                mediaController.registerCallback(controllerCallback);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception getting media controller: " + e.getMessage(), e);
        }
    }

    /**
     * Keeps metadata and playbackState current and reposts the notification on every change. onSessionDestroyed()
     * re-checks the session token.
     */
    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onSessionDestroyed() {
                    updateMediaController();
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    NotificationController.this.metadata = metadata;
                    Notification notification = buildNotification();

                    if (notification != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
                    NotificationController.this.playbackState = playbackState;
                    // For STOPPED, PAUSED or NONE the service leaves foreground but keeps the
                    // notification (false). isForeground stays true, so the rebuilt notification
                    // is no longer ongoing and can be dismissed.
                    if (playbackState != null
                            && (playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                            || playbackState.getState() == PlaybackStateCompat.STATE_PAUSED
                            || playbackState.getState() == PlaybackStateCompat.STATE_NONE)) {
                        service.stopForeground(false);
                    }

                    Notification notification = buildNotification();

                    if (notification != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
            };

    /**
     * Picasso target tied to one URI and to the builder it came from; equality and hashCode use
     * only that URI.
     */
    private class ArtworkCallback implements Target {
        private final String uriString;
        private final NotificationCompat.Builder builder;

        ArtworkCallback(String uriString, NotificationCompat.Builder builder) {
            this.uriString = uriString;
            this.builder = builder;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Guards against a late load: the bitmap is applied only when the current metadata's
            // icon URI string equals the one requested, so artwork for a previous track is
            // dropped.
            if (bitmap != null
                    && metadata != null
                    && metadata.getDescription() != null
                    && metadata.getDescription().getIconUri() != null
                    && uriString.equals(metadata.getDescription().getIconUri().toString())) {
                builder.setLargeIcon(bitmap);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.w(TAG, "Error loading image bitmap: " + uriString);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ArtworkCallback that = (ArtworkCallback) o;

            return uriString != null ? uriString.equals(that.uriString) : that.uriString == null;

        }

        @Override
        public int hashCode() {
            return uriString != null ? uriString.hashCode() : 0;
        }
    }

    /**
     * Needs the controller built in the constructor and the injected fields. When metadata or
     * playback state is missing, buildNotification returns null and nothing is registered or
     * shown, so a later start() tries again.
     */
    public void start() {
        if (isForeground || stopRequested) {
            stopRequested = false;
            return;
        }

        metadata = mediaController.getMetadata();
        playbackState = mediaController.getPlaybackState();

        // This is built while isForeground is still false, so updateOngoing runs
        // stopForeground(true) and returns before setOngoing() is called for this first notification.
        Notification notification = buildNotification();

        if (notification != null) {
            mediaController.registerCallback(controllerCallback);
            IntentFilter filter = new IntentFilter();
            filter.addAction(PAUSE);
            filter.addAction(PLAY);
            filter.addAction(STOP);
            filter.addAction(CLOSE);
            service.registerReceiver(this, filter);

            service.startForeground(NOTIFICATION_ID, notification);
            isForeground = true;
        }
    }

    /**
     * Does nothing unless in foreground. Otherwise it clears isForeground, arms stopRequested for
     * the next start(), detaches the callback, removes the notification and the receiver, and
     * leaves foreground.
     */
    public void stop() {
        if (isForeground) {
            isForeground = false;
            stopRequested = true;

            mediaController.unregisterCallback(controllerCallback);
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that exception is ignored here.
            try {
                notificationManager.cancel(NOTIFICATION_ID);
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
            }
            service.stopForeground(true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the four actions in start()'s filter reach this switch; each one logs an analytics
        // event and then calls TransportControls on the current controller.
        switch (intent.getAction()) {
            case PAUSE:
                analytics.logEvent("Lock_Pause", false);
                transportControls.pause();
                break;
            case PLAY:
                analytics.logEvent("Lock_Play", false);
                settings.recordPlay();
                transportControls.play();
                break;
            case STOP:
                analytics.logEvent("Lock_Pause", false);
                transportControls.stop();
                break;
            case CLOSE:
                analytics.logEvent("Lock_Pause", false);
                transportControls.stop();
                // The close button exists only below Lollipop; it stops playback and then tears
                // down this controller through stop().
                stop();
                break;
        }
    }
}

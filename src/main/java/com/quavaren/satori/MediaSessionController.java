/*
 * Bridges the app's playback service to a player presenter through an Android media session.
 * ServiceConnector starts and binds SatoriService, and once the binder arrives it builds a
 * MediaSessionController from the session token. That controller attaches itself to the PlayerView
 * and registers a callback. Commands from the presenter go out as transport controls, while
 * session state and metadata changes come back through SessionCallback as showPlaying, showPaused,
 * showLoading and showTrack calls. ServiceConnector.unbind unbinds the service and detaches the
 * controller from the view.
 */
package com.quavaren.satori;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.quavaren.satori.service.SatoriService;

/**
 * Media session controller implementation.
 * <p/>
 * This class connects a {@link MediaControllerCompat} to a {@link MediaSessionCompat} token, and exposes
 * the interaction to the {@link PlaybackController} and {@link PlayerView} abstractions
 */
public class MediaSessionController implements PlaybackController {
    private final MediaControllerCompat mediaController;
    private final MediaControllerCompat.TransportControls transportControls;
    /**
     * One callback instance is kept so the same object can be unregistered in release.
     */
    private final SessionCallback callback = new SessionCallback();
    private final PlayerView<?> playerView;

    private MediaSessionController(Context context,
                                   MediaSessionCompat.Token sessionToken,
                                   PlayerView<?> playerView) throws RemoteException {
        mediaController = new MediaControllerCompat(context, sessionToken);
        transportControls = mediaController.getTransportControls();
        this.playerView = playerView;
        // Set before the callback is registered, so the view already holds its controller when the
        // first show call arrives.
        this.playerView.setController(this);
        mediaController.registerCallback(callback);
        // Pushes the session's current track to the view right away instead of waiting for the
        // next metadata change; null metadata shows nothing.
        callback.onMetadataChanged(mediaController.getMetadata());
    }

    /**
     * Returns null when building the controller throws RemoteException, so callers must allow for
     * a missing controller.
     */
    private static MediaSessionController create(Context context,
                                                 MediaSessionCompat.Token sessionToken,
                                                 PlayerView<?> playerView) {
        MediaSessionController controller = null;
        try {
            controller = new MediaSessionController(context, sessionToken, playerView);
        } catch (RemoteException e) {
            // swallow
        }
        return controller;
    }

    @Override
    public void play() {
        transportControls.play();
    }

    @Override
    public void pause() {
        transportControls.stop();
    }

    @Override
    public boolean isPlaying() {
        // Buffering and connecting count as playing here, so isPlaying is true whenever isLoading
        // is; a null state or any other state, such as paused, gives false.
        boolean playing = false;
        final PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state != null) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_CONNECTING:
                    playing = true;
            }
        }
        return playing;
    }

    @Override
    public boolean isLoading() {
        boolean loading = false;
        final PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state != null) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_BUFFERING:
                case PlaybackStateCompat.STATE_CONNECTING:
                    loading = true;
            }
        }
        return loading;
    }

    public void release() {
        mediaController.unregisterCallback(callback);
        playerView.setController(null);
    }

    /**
     * Maps session updates onto the view; states not listed, such as none or error, leave the view
     * unchanged.
     */
    private class SessionCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (state != null) {
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PAUSED:
                    case PlaybackStateCompat.STATE_STOPPED:
                        playerView.showPaused();
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                        playerView.showPlaying();
                        break;
                    case PlaybackStateCompat.STATE_BUFFERING:
                    case PlaybackStateCompat.STATE_CONNECTING:
                        playerView.showLoading();
                        break;
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Each field is read by its standard metadata key and is null if the session did not
            // set it.
            if (metadata != null) {
                playerView.showTrack(
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                );
            }
        }
    }

    /**
     * A helper class to start and bind with {@link SatoriService},
     * and create and register a {@link MediaSessionController}
     */
    public static class ServiceConnector implements ServiceConnection {

        private final PlayerView<?> playerView;
        private Context context;

        /**
         * Stays null until the service connects, and also if create returns null.
         */
        private MediaSessionController controller;

        public ServiceConnector(Context context,
                                PlayerView<?> playerView) {
            this.context = context;
            this.playerView = playerView;

            final Intent intent = new Intent(context, SatoriService.class);
            // Starting the service as well as binding keeps it running after unbind, since a
            // started service is not stopped when its last client unbinds.
            context.startService(intent);
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }

        public void unbind() {
            if (context != null) {
                context.unbindService(this);
            }
            // Release runs only if a controller was built; it detaches the callback and clears the
            // view's controller.
            if (controller != null) {
                controller.release();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder binder) {
            // The binder is cast to SatoriService.LocalBinder, and any other binder type throws
            // ClassCastException.
            final SatoriService.LocalBinder local = (SatoriService.LocalBinder) binder;
            controller = create(context, local.getSessionToken(), playerView);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // no-op
        }
    }
}

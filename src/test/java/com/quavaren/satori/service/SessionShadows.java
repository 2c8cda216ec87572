/*
 * All shadows share one static record of the current session: its callback, its last playback
 * state and metadata, and every controller created since reset. A session's state and metadata
 * updates are written to that record and pushed into each controller shadow along with its change
 * callback. A controller built later starts from the record. Transport controls never call the
 * session directly but post to its recorded callback, so they take effect only when the main
 * looper runs.
 */
package com.quavaren.satori.service;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no media session service; these shadows play its part in one process (one session at a time):
 * the session's state and metadata reach its controllers and their callbacks, and transport controls reach the
 * session's callback on the main looper.
 */
public class SessionShadows {
    /**
     * Every controller built since reset. None are removed, so closed controllers keep receiving
     * updates.
     */
    private static final List<ShadowMediaController> controllers = new ArrayList<>();
    private static MediaSession.Callback callback;
    private static PlaybackState state;
    private static MediaMetadata metadata;

    /** Before each test (Robolectric resets only its own shadows): no session or controller of an earlier test. */
    public static void reset() {
        controllers.clear();
        callback = null;
        state = null;
        metadata = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setCallback(MediaSession.Callback cb, Handler handler) {
            // The handler is ignored; callbacks always run on the main looper through post.
            callback = cb;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState s) {
            state = s;
            // Iterates over a copy, so a change callback that builds a new controller, which adds
            // itself to the list, cannot disturb the loop.
            for (ShadowMediaController c : new ArrayList<>(controllers)) {
                // The stored state is set before the callback fires, so getPlaybackState inside
                // the callback already returns s.
                c.setPlaybackState(s);
                c.executeOnPlaybackStateChanged(s);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata m) {
            metadata = m;
            for (ShadowMediaController c : new ArrayList<>(controllers)) {
                c.setMetadata(m);
                c.executeOnMetadataChanged(m);
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // A controller created after the session has published starts with the current state
            // and metadata. This is how sessionState() in the tests sees them from a fresh
            // controller.
            setPlaybackState(state);
            setMetadata(metadata);
            controllers.add(this);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            // Runs later on the main looper, not inside the caller's call; a session must have set
            // its callback by then.
            post(() -> callback.onPlay());
        }

        @Implementation
        protected void pause() {
            post(() -> callback.onPause());
        }

        @Implementation
        protected void stop() {
            post(() -> callback.onStop());
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            post(() -> callback.onPlayFromMediaId(mediaId, extras));
        }
    }
}

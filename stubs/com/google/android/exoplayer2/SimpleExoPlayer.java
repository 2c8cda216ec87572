/* Stand-in for ExoPlayer 2 (not served): only what VideoViewerActivity calls; playback hands on to android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays one source with a MediaPlayer and reports its states and errors to the listeners.
 */
public class SimpleExoPlayer implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    /**
     * Hands MediaPlayer only the URI and the factory's user agent; unlike ExoPlayer,
     * onTimelineChanged, onTracksChanged, onLoadingChanged and onPositionDiscontinuity are never
     * called.
     */
    public void prepare(ExtractorMediaSource source) {
        try {
            mediaPlayer.setDataSource(context, source.uri,
                    Collections.singletonMap("User-Agent", source.dataSourceFactory.userAgent));
            mediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (Exception e) {
            fail(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Reports a state change on every call, even when nothing changed, where ExoPlayer reports
        // only a change.
        setState(state);
    }

    public void release() {
        mediaPlayer.release();
        listeners.clear();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_READY;
        setPlayWhenReady(playWhenReady);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail(new IllegalStateException("MediaPlayer error " + what + " " + extra));
        return true;
    }

    private void fail(Exception cause) {
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(cause.getMessage(), cause);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}

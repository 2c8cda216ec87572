/*
 * Holds the state, session id and single listener of each kind that every player shares, while
 * subclasses do the media work in open, pause and stop. Subclasses report what happens by calling
 * notifyState, notifyPlaying, notifyProgress and notifyMetadata, which update the fields and then
 * call the listener if one is set. The public play, pausePlayback, stopPlayback and release calls
 * are final and only route to the abstract hooks.
 */
package com.media.player;

import android.content.Context;
import android.os.Bundle;

import unnamed.AmfUtil;

/**
 * Base of every player. States: 201 connecting, 202 playing with a session id, 203 playing,
 * 204 released, 205 stopped, 206 error. Info codes: 275 buffering started, 276 buffering ended.
 */
public abstract class BasePlayer {

    /**
     * Kept in fields only: a subclass such as TritonPlayer overrides getSettings with state that
     * is not set yet while this constructor runs.
     */
    protected final Context context;
    private final Bundle settings;

    /**
     * Starts as 205, stopped, until a subclass reports otherwise.
     */
    private int state = 205;
    private int sessionId;

    private MetadataListener metadataListener;
    private ProgressListener progressListener;
    private StateListener stateListener;

    protected BasePlayer(Context context, Bundle settings) {
        this.context = context;
        this.settings = settings;
    }

    protected abstract void open();

    protected abstract void pause();

    protected abstract void stop();

    public abstract boolean isRemote();

    public abstract void setVolume(float volume);

    public abstract int getDuration();

    public abstract boolean isSeekable();

    public abstract int getBufferedPosition();

    protected abstract String getPlayerName();

    protected abstract boolean requiresNetwork();

    public Bundle getSettings() {
        return settings;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * When the subclass needs the network and none is connected, open is never called and
     * listeners get state 206 instead.
     */
    public final void play() {
        if (requiresNetwork() && !AmfUtil.isNetworkConnected(context)) {
            notifyState(206);
        } else {
            open();
        }
    }

    public final void pausePlayback() {
        pause();
    }

    public final void stopPlayback() {
        stop();
    }

    /**
     * Release only stops; a subclass sees it as a plain stop call.
     */
    public final void release() {
        stopPlayback();
    }

    /**
     * Each add method replaces the previous listener of its kind, so only the last one set is
     * called.
     */
    public final void addMetadataListener(MetadataListener listener) {
        metadataListener = listener;
    }

    public final void addProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public final void addStateListener(StateListener listener) {
        stateListener = listener;
    }

    public final void notifyMetadata(Bundle metadata) {
        if (metadataListener != null)
            metadataListener.onMetadata(this, metadata);
    }

    public final void notifyProgress(int what, int extra) {
        if (progressListener != null)
            progressListener.onProgress(this, what, extra);
    }

    public final void notifyState(int state) {
        // The state is stored before the listener runs, so getPlaybackState called from inside the
        // callback already returns the new value.
        this.state = state;
        if (stateListener != null)
            stateListener.onStateChanged(this, state);
    }

    public final void notifyPlaying(int sessionId) {
        // The session id is stored first, so a state listener reacting to 202 can already read it.
        this.sessionId = sessionId;
        notifyState(202);
    }

    public interface MetadataListener {
        void onMetadata(BasePlayer player, Bundle metadata);
    }

    public interface ProgressListener {
        void onProgress(BasePlayer player, int what, int extra);
    }

    public interface StateListener {
        void onStateChanged(BasePlayer player, int state);
    }
}

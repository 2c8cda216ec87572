/*
 * Wraps one of two concrete players, chosen from the settings, and passes every control call and
 * query to it. The constructor checks the settings, builds the delegate and registers the three
 * listener fields on it. Those listeners send the delegate's metadata, progress and state events
 * back out through this wrapper's own notify methods, so clients only need to listen to the
 * wrapper.
 */
package com.media.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.Logger;
import unnamed.StationPlayer;
import unnamed.StreamUrlPlayer;

public final class TritonPlayer extends BasePlayer {

    /**
     * делегат, тобто та кого ми обертаємо
     */
    private final BasePlayer delegate;

    public TritonPlayer(Context context, Bundle settings) {
        super(context, settings);

        String stMount = settings.getString("station_mount");
        String stUrl = settings.getString("stream_url");

        // Exactly one of the two settings must be non-empty. Both set fails here, and neither set
        // fails below. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(stMount) && !TextUtils.isEmpty(stUrl)) {

            throw new IllegalArgumentException(
                    "\"settings.SETTINGS_STATION_MOUNT\" and " +
                    "\"settings.SETTINGS_STREAM_URL\" can't be set at the same time.");

        }

        if (!TextUtils.isEmpty(stMount))
            delegate = new StationPlayer(context, settings);
        else if (!TextUtils.isEmpty(stUrl))
           delegate = new StreamUrlPlayer(context, settings);
        else
            throw new IllegalArgumentException(
                    "\"settings.SETTINGS_STATION_MOUNT\" or " +
                    "\"settings.SETTINGS_STREAM_URL\" must be set");

        // The listener fields are declared further down, but Java runs field initializers before
        // the constructor body, so they are already non-null here. Without these registrations, no
        // delegate event would reach this wrapper's listeners.
        delegate.addMetadataListener(metadataListener);
        delegate.addProgressListener(progressListener);
        delegate.addStateListener(stateListener);

    }

    @Override
    protected void open() {

        delegate.play();

    }

    @Override
    protected void pause() {

        delegate.pausePlayback();

    }

    @Override
    protected void stop() {

        delegate.stopPlayback();

    }

    @Override
    public boolean isRemote() {
        return delegate.isRemote();
    }

    @Override
    public void setVolume(float volume) {

        delegate.setVolume(volume);

    }

    @Override
    public Bundle getSettings() {
        // Returns the delegate's settings instead of the bundle stored by super; both were built
        // from the same settings argument.
        return delegate.getSettings();
    }

    @Override
    public int getPlaybackState() {

        return delegate.getPlaybackState();

    }

    @Override
    public int getDuration() {

        return delegate.getDuration();

    }

    @Override
    public boolean isSeekable() {

        return delegate.isSeekable();

    }

    @Override
    public int getBufferedPosition() {

        return delegate.getBufferedPosition();

    }

    @Override
    protected String getPlayerName() {
        return Logger.makeTag("TritonPlayer");
    }

    @Override
    protected boolean requiresNetwork() {
        return true;
    }

    @Override
    public int getSessionId() {
        return delegate.getSessionId();
    }

    /**
     * @see BasePlayer.MetadataListener
     */
    private final BasePlayer.MetadataListener metadataListener = new BasePlayer.MetadataListener() {

        @Override
        public void onMetadata(BasePlayer player, Bundle metadata) {

            // Only the metadata is passed on; the player argument is ignored.
            TritonPlayer.this.notifyMetadata(metadata);
        }

    };

    /**
     * @see BasePlayer.ProgressListener
     */
    private final BasePlayer.ProgressListener progressListener = new BasePlayer.ProgressListener() {

        @Override
        public void onProgress(BasePlayer player, int what, int extra) {

            TritonPlayer.this.notifyProgress(what, extra);

        }

    };

    /**
     * @see BasePlayer.StateListener
     */
    private final BasePlayer.StateListener stateListener = new BasePlayer.StateListener() {

        @Override
        public void onStateChanged(BasePlayer player, int state) {

            // State 202 is reported through notifyPlaying with the session id of the player that
            // raised it; every other state is passed on unchanged.
            if (state == 202) {

                notifyPlaying(player.getSessionId());

            } else {

                notifyState(state);

            }

        }

    };

}

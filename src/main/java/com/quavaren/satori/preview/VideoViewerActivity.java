/*
 * Plays the video at the launching intent's data URI in the layout's ExoPlayer view. onCreate
 * builds the player, then a data source that sends the app name in its user agent, then an
 * extractor media source. It registers the activity as the player's event listener and prepares
 * the source. onStart and onStop switch play-when-ready on and off, and onDestroy releases the
 * player. A playback error or a missing URI finishes the activity with RESULT_FIRST_USER.
 */
package com.quavaren.satori.preview;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.quavaren.satori.R;
import com.quavaren.satori.databinding.VideoViewerActivityBinding;

public class VideoViewerActivity extends AppCompatActivity implements ExoPlayer.EventListener {

    /**
     * Created in onCreate only when a URI is present; otherwise it stays null.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VideoViewerActivityBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_video_viewer);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Adaptive selection chooses among tracks using the bandwidth meter's estimates.
            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory),
                    new DefaultLoadControl());
            binding.playerView.setPlayer(player);

            // The user agent sent with media requests is built from the app_name string.
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), new DefaultBandwidthMeter());
            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory,
                    new DefaultExtractorsFactory(), null, null);
            // The listener is attached before prepare, so no event raised while preparing is
            // missed.
            player.addListener(this);
            player.prepare(videoSource);
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // no player is created when the activity finishes without a URI
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With play-when-ready set, the player starts as soon as it has enough media buffered, and
        // only while the activity is visible.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pauses the prepared player without releasing it, so playback can resume from the
        // same place when the activity is shown again.
        player.setPlayWhenReady(false);
    }

    /**
     * The listener interface requires these callbacks; only onPlayerError does any work.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Any playback error ends the viewer with the same result code as a missing URI.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void onPositionDiscontinuity() {

    }
}

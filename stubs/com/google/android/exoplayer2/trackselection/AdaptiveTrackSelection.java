/* Stand-in for ExoPlayer 2 (not served): only what VideoViewerActivity calls; playback hands on to android.media.MediaPlayer. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    public static final class Factory {
        /**
         * Ignores the bandwidth meter, unlike ExoPlayer.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}

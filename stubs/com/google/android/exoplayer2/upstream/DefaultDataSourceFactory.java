/* Stand-in for ExoPlayer 2 (not served): only what VideoViewerActivity calls; playback hands on to android.media.MediaPlayer. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final String userAgent;

    /**
     * Ignores the context and bandwidth meter.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
    }
}

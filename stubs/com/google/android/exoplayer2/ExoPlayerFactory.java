/* Stand-in for ExoPlayer 2 (not served): only what VideoViewerActivity calls; playback hands on to android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    /**
     * Ignores the track selector and load control, unlike ExoPlayer, which plays through them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}

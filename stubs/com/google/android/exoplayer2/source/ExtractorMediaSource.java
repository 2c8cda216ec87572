/* Stand-in for ExoPlayer 2 (not served): only what VideoViewerActivity calls; playback hands on to android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource {
    public interface EventListener {
    }

    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;

    /**
     * Ignores the extractors factory, handler and listener, which ExoPlayer's source uses.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}

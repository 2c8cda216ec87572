package com.quavaren.satori;

/**
 * The player presenter interface, driven by a {@link PlaybackController}.
 */
public interface PlayerView<V extends com.b.a.a.e_2> extends com.b.a.a.d_2<V> {
    /**
     * Receives null when MediaSessionController.release runs.
     */
    void setController(PlaybackController controller);

    /**
     * Any argument may be null when the metadata lacks that key.
     */
    void showTrack(String title, String artist, String album, String artUri, String mediaUri, String mediaId);

    void showLoading();

    void showPlaying();

    void showPaused();
}

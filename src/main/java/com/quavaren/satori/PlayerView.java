package com.quavaren.satori;

/**
 * The player presenter interface, driven by a {@link PlaybackController}.
 */
public interface PlayerView<V extends com.hannesdorfmann.mosby.mvp.MvpView> extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V> {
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

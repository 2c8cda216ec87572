/*
 * Screen operations PlayerPresenter calls on the player screen. The presenter guards each call
 * with a null check on getView().
 */
package com.quavaren.satori.player;

import android.net.Uri;

import java.io.File;

interface PlayerView extends com.hannesdorfmann.mosby.mvp.MvpView {
    void setCountdownText(String text);
    void showControls();
    void showDefaultIcon();
    void showMuteIcon();
    void showForwardIcon();
    void showRewindIcon();
    void showPreviousIcon();
    void showNextIcon();
    void showPauseIcon();
    void showPlayIcon();
    void hideControls();
    void showPlaceholder();
    void showError();
    void showReady();
    void autoStart();
    void setBusy(boolean busy);
    void setMuted(boolean muted);
    void setRepeat(boolean repeating);
    void seekBy(int seconds);
    void showEmpty();
    void setPlaying(boolean isPlaying);
    void playVideo(Uri videoUri);
    /**
     * PlayerPresenter passes "audio/mp4" and the recorder's recording path here.
     */
    void showText(String mimeType, String data);
    void openMedia(String mimeType, Uri uri);
    /**
     * All three arguments come from UpstreamRecorder: its directory, a generated file name and its
     * extension.
     */
    void saveMedia(File path, String name, String extension);
    void showImage(Uri imageUri);
}

package com.quavaren.satori.player;

import android.net.Uri;

import com.quavaren.satori.PlaybackController;

/**
 * The upstream screen's presenter as its fragment, binding and recorder call it. PlayerPresenter
 * implements it under its own method names; the defaults below hand each call to that method.
 */
public interface UpstreamPresenter extends com.quavaren.satori.PlayerView<PlayerView> {
    void loadMedia(Uri uri, String mediaType);
    void setListener(PlaybackController listener);
    void setPlayer(UpstreamRecorder player);
    void onTrackInfo(String title, String artist, String album, String artUri, String mediaUri, String mediaId);
    void showMedia();
    void togglePlayback(boolean selected);
    void pause();
    void onFocusChanged(boolean selected);
    void updateControls();
    void releasePlayer();
    void onRecordPermissionDenied();
    void onDetachView();
    void stop();
    void onStart();
    void showTrackInfo();
    void showPlaceholder();
    void startCountdown();
    void hideControls();
    void onSkipBack();
    void onSkipForward();
    void showPlayButton();
    void showPauseButton();
    void showSubtitleButton();
    void seekForward();
    void showNextButton();
    void showPreviousButton();
    void showRewindButton();
    void showFastForwardButton();
    void showMuteButton();
    void onResume();
    void showDefaultIcon();

    // media session
    default void setController(PlaybackController controller) { setListener(controller); }
    default void showTrack(String title, String artist, String album, String artUri, String mediaUri, String mediaId) { onTrackInfo(title, artist, album, artUri, mediaUri, mediaId); }
    default void showLoading() { onStart(); }
    default void showPlaying() { stop(); }
    default void showPaused() { onDetachView(); }

    // UpstreamFragmentBinding
    default void onRecordToggled(boolean selected) { togglePlayback(selected); }
    default void onUploadToggled(boolean selected) { onFocusChanged(selected); }
    default void onRecordClicked() { pause(); }
    default void onPreviewClicked() { showMedia(); }
    default void onSendClicked() { onResume(); }

    // UpstreamFragment
    default void setRecorder(UpstreamRecorder recorder) { setPlayer(recorder); }
    default void onMediaSelected(Uri uri, String mediaType) { loadMedia(uri, mediaType); }
    default void onPickFailed() { showPreviousButton(); }
    default void onPickerUnavailable() { showNextButton(); }
    default void onCameraError() { showFastForwardButton(); }
    default void onCameraUnavailable() { showRewindButton(); }
    default void onCaptureEmpty() { showMuteButton(); }
    default void onPreviewDeleted() { showDefaultIcon(); }
    default void onReplaceConfirmed() { updateControls(); }
    default void onCapturePhotoSelected() { showPlayButton(); }
    default void onCaptureVideoSelected() { showPauseButton(); }
    default void onGallerySelected() { showSubtitleButton(); }
    default void onFileSelected() { seekForward(); }
    default void onRecordPermissionGranted() { releasePlayer(); }
    default void onWritePermissionGranted() { showTrackInfo(); }
    default void onWritePermissionDenied() { showPlaceholder(); }

    // UpstreamAudioRecorder
    default void onRecordingStarted() { startCountdown(); }
    default void onRecordingError() { hideControls(); }
    default void onPlaybackCompleted() { onSkipBack(); }
    default void onPlaybackError() { onSkipForward(); }
}

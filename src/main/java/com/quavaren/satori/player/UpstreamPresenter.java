/*
 * Takes the upstream screen's events from three callers, grouped below: toggles and buttons from
 * the binding; media picking, camera, preview and permission results from the fragment; and
 * recording or playback outcomes from the audio recorder. setPlayer hands over the recorder, and
 * loadMedia passes a chosen item's Uri with its media type.
 */
package com.quavaren.satori.player;

import android.net.Uri;

/**
 * The upstream screen's presenter as its fragment, binding and recorder call it; as a PlayerView it
 * also receives the stream's playback state.
 */
public interface UpstreamPresenter extends com.quavaren.satori.PlayerView<PlayerView> {
    // UpstreamFragmentBinding
    void onRecordToggled(boolean selected);
    void onUploadToggled(boolean selected);
    void onRecordClicked();
    void onPreviewClicked();
    void onSendClicked();

    // UpstreamFragment
    void setPlayer(UpstreamRecorder player);
    void loadMedia(Uri uri, String mediaType);
    void onPickFailed();
    void onPickerUnavailable();
    void onCameraError();
    void onCameraUnavailable();
    void onCaptureEmpty();
    void onPreviewFailed();
    void onReplaceConfirmed();
    void onChoosePhotoSelected();
    void onChooseVideoSelected();
    void onTakePhotoSelected();
    void onRecordVideoSelected();
    void onRecordPermissionGranted();
    void onRecordPermissionDenied();
    void onWritePermissionGranted();
    void onWritePermissionDenied();

    // UpstreamAudioRecorder
    void onRecordingStarted();
    void onRecordingError();
    void onPlaybackCompleted();
    void onPlaybackError();
}

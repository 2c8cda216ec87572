/*
 * Relays screen events from PlayerView to an UpstreamRecorder and an optional PlaybackController,
 * and updates the view with the results. Two flags hold the mode: onRecordingStarted sets playing
 * and clears loaded, and loadMedia does the reverse. onRecordingStarted also starts a countdown
 * that runs on the scheduler every 1000 ms and stops the recording when it runs out. Most stop
 * paths cancel the pending tick. analytics is assigned after construction and must be set before
 * attachView.
 */
package com.quavaren.satori.player;

import android.net.Uri;

import com.quavaren.satori.PlaybackController;
import com.quavaren.satori.Scheduler;
import com.quavaren.satori.analytics.EventTracker;

public class PlayerPresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<PlayerView> implements UpstreamPresenter {

    private final Scheduler scheduler;
    /**
     * When false, setPlayer asks the view to autoStart.
     */
    private final boolean autoPlay;

    /**
     * Package-private so PlayerPresenterMembersInjector can assign it. attachView dereferences it.
     */
    EventTracker analytics;

    /**
     * Null until setPlayer; each use checks for null.
     */
    private UpstreamRecorder player;
    /**
     * Only loadMedia sets this back to false. Stopping or resetting the view leaves it true.
     */
    private boolean playing;
    private int countdown;
    private boolean loaded;
    private boolean resumeRequested;
    /**
     * mediaUri and mediaType are only read while loaded is true.
     */
    private Uri mediaUri;
    private String mediaType;
    /**
     * Optional. It is paused before recording or playing a recording.
     */
    private PlaybackController listener;

    /**
     * The same instance is passed to schedule and cancel, so cancel(tickRunnable) refers to the
     * pending tick.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    PlayerPresenter(Scheduler scheduler, boolean autoPlay) {
        this.scheduler = scheduler;
        this.autoPlay = autoPlay;
    }

    /**
     * Runs once per second while a countdown is active. After onRecordingStarted sets 30, the ticks
     * show 29 down to 0. The 31st tick reaches -1 and stops the recording, about 31 seconds after
     * the start.
     */
    private void onTick() {
        countdown -= 1;
        if (countdown < 0) {
            if (player != null) {
                player.stopRecording();
            }
            // Updates only the view; the playing and loaded flags stay as they are.
            resetView();
        } else {
            if (getView() != null) {
                getView().setCountdownText(String.valueOf(countdown));
            }
            // Each tick schedules the next one, so one onRecordingStarted produces a chain of
            // ticks.
            scheduler.schedule(tickRunnable, 1000);
        }
    }

    private void resetView() {
        // Clears the busy and playing indicators and shows the controls again.
        PlayerView view = getView();
        if (view != null) {
            view.setBusy(false);
            view.setPlaying(false);
            view.showControls();
        }
    }

    /**
     * mediaType must not be null. onUploadToggled calls startsWith on it whenever loaded is true
     * and playing is false.
     */
    @Override
    public void loadMedia(Uri uri, String mediaType) {
        playing = false;
        loaded = true;
        this.mediaUri = uri;
        this.mediaType = mediaType;

        // The state fields are set even when no view is attached.
        PlayerView view = getView();
        if (view != null) {
            view.setPlaying(false);
            view.showControls();
        }
    }

    @Override
    public void setController(PlaybackController listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayer(UpstreamRecorder player) {
        this.player = player;
        if (!autoPlay && getView() != null) {
            getView().autoStart();
        }
    }

    @Override
    public void attachView(PlayerView view) {
        super.attachView(view);
        // Throws if analytics was not injected before the view attached.
        analytics.setSource("Upstream");
    }

    @Override
    public void showTrack(String title, String artist, String album, String artUri, String mediaUri, String mediaId) {

    }

    @Override
    public void detachView(boolean isBackgrounded) {
        super.detachView(isBackgrounded);
        // Cancels a pending tick, so no tick runs after the view detaches.
        scheduler.cancel(tickRunnable);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPreviewClicked() {
        PlayerView view = getView();
        if (view != null) {
            // During a recording session with a recording present, everything stops and the view
            // receives the recording path as "audio/mp4". Otherwise loaded media opens with its
            // stored type.
            if (playing && player != null && player.hasRecorded()) {
                scheduler.cancel(tickRunnable);
                player.stopRecording();
                player.stopPlayback();
                view.setBusy(false);
                view.setPlaying(false);
                view.showText("audio/mp4", player.getRecordingPath());
            } else if (loaded) {
                view.openMedia(mediaType, mediaUri);
            }
        }
    }

    /**
     * Nothing happens while player is null. The false branch only sets resumeRequested, which
     * onReplaceConfirmed reads and onSendClicked clears.
     */
    @Override
    public void onRecordToggled(boolean selected) {
        if (player != null) {
            if (selected) {
                player.stopRecording();
                scheduler.cancel(tickRunnable);
                resetView();
            } else {
                PlayerView view = getView();
                if (view != null) {
                    // With nothing loaded or recorded, there is nothing to resume, so the view
                    // shows empty.
                    if (!loaded && !playing) {
                        view.showEmpty();
                    } else {
                        resumeRequested = true;
                        // setRepeat gets true during a recording session and false for loaded
                        // media.
                        view.setRepeat(playing);
                    }
                }
            }
        }
    }

    @Override
    public void onRecordClicked() {
        // The countdown is cancelled even when player is null.
        scheduler.cancel(tickRunnable);
        if (player != null) {
            if (listener != null) {
                listener.pause();
            }
            PlayerView view = getView();
            if (view != null) {
                view.setBusy(false);
                if (player.hasRecorded()) {
                    // The playing indicator is cleared only when a recording exists.
                    view.setPlaying(false);
                }
            }
            player.playSource();
        }
    }

    /**
     * During a countdown session, selected stops playback and unselected plays the recording.
     * Otherwise loaded media is shown by type prefix. For example, "audio/mpeg" falls through to
     * the default icon.
     */
    @Override
    public void onUploadToggled(boolean selected) {
        PlayerView view = getView();
        if (playing && player != null) {
            if (selected) {
                player.stopPlayback();
                if (view != null) {
                    view.setPlaying(false);
                }
            } else {
                if (listener != null) {
                    listener.pause();
                }
                scheduler.cancel(tickRunnable);
                player.playRecording();
                if (view != null) {
                    view.setBusy(false);
                    view.setPlaying(true);
                }
            }
        } else if (loaded && getView() != null) {
            if (mediaType.startsWith("image/")) {
                getView().showImage(mediaUri);
            }  else if (mediaType.startsWith("video/")) {
                getView().playVideo(mediaUri);
            } else {
                getView().showDefaultIcon();
            }
        }
    }

    /**
     * resumeRequested takes priority over the mute state until onSendClicked clears it.
     */
    @Override
    public void onReplaceConfirmed() {
        if (getView() != null) {
            if (resumeRequested) {
                getView().showEmpty();
            } else {
                // Muted only when a player exists and reports a camera.
                getView().setMuted(player != null && player.hasCamera());
            }
        }
    }

    @Override
    public void onRecordPermissionGranted() {
        if (player != null) {
            // External playback is paused before the recording starts.
            if (listener != null) {
                listener.pause();
            }
            player.startRecording();
        }
    }

    @Override
    public void onRecordPermissionDenied() {
        if (getView() != null) {
            getView().showError();
        }
    }

    @Override
    public void showPaused() {
    }

    @Override
    public void showPlaying() {
        // Stops recording, playback and the countdown, the same steps as the first part of
        // onSendClicked.
        if (player != null) {
            player.stopRecording();
            player.stopPlayback();
            scheduler.cancel(tickRunnable);
            PlayerView view = getView();
            if (view != null) {
                view.setBusy(false);
                if (player.hasRecorded()) {
                    view.setPlaying(false);
                }
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onWritePermissionGranted() {
        if (player != null && getView() != null) {
            // The directory, file name and extension all come from the player.
            getView().saveMedia(player.getDirectory(), player.createFileName(), player.getFileExtension());
        }
    }

    @Override
    public void onWritePermissionDenied() {
        if (getView() != null) {
            getView().showPlaceholder();
        }
    }

    /**
     * Sets a 30-step budget, one step per second. Setting playing and clearing loaded makes
     * onPreviewClicked and onUploadToggled treat the recording as the current media.
     */
    @Override
    public void onRecordingStarted() {
        countdown = 30;
        PlayerView view = getView();
        if (view != null) {
            view.setBusy(true);
            view.setCountdownText(String.valueOf(countdown));
        }
        // The first tick runs after 1000 ms and shows 29.
        scheduler.schedule(tickRunnable, 1000);
        playing = true;
        loaded = false;
    }

    @Override
    public void onRecordingError() {
        // Leaves playing true and loaded false; only the view's busy state and controls change.
        scheduler.cancel(tickRunnable);
        PlayerView view = getView();
        if (view != null) {
            view.setBusy(false);
            view.hideControls();
        }
    }

    @Override
    public void onPlaybackCompleted() {
        // The view is updated only when a recording exists.
        if (player != null && player.hasRecorded() && getView() != null) {
            getView().setPlaying(false);
        }
    }

    @Override
    public void onPlaybackError() {
        if (player != null && player.hasRecorded() && getView() != null) {
            getView().setPlaying(false);
        }
    }

    @Override
    public void onChoosePhotoSelected() {
        // Each picker and camera callback from here to onCaptureEmpty maps to exactly one view
        // method and leaves the presenter state unchanged.
        if (getView() != null) {
            getView().showPlayIcon();
        }
    }

    @Override
    public void onChooseVideoSelected() {
        if (getView() != null) {
            getView().showPauseIcon();
        }
    }

    @Override
    public void onTakePhotoSelected() {
        if (getView() != null) {
            getView().showReady();
        }
    }

    @Override
    public void onRecordVideoSelected() {
        if (getView() != null) {
            getView().seekBy(30);
        }
    }

    @Override
    public void onPickerUnavailable() {
        if (getView() != null) {
            getView().showNextIcon();
        }
    }

    @Override
    public void onPickFailed() {
        if (getView() != null) {
            getView().showPreviousIcon();
        }
    }

    @Override
    public void onCameraUnavailable() {
        if (getView() != null) {
            getView().showRewindIcon();
        }
    }

    @Override
    public void onCameraError() {
        if (getView() != null) {
            getView().showForwardIcon();
        }
    }

    @Override
    public void onCaptureEmpty() {
        if (getView() != null) {
            getView().showMuteIcon();
        }
    }

    @Override
    public void onSendClicked() {
        // Stops everything and then uses the same loaded/playing test as onRecordToggled(false).
        // The else branch clears resumeRequested, which makes onReplaceConfirmed go back to the
        // mute check.
        PlayerView view = getView();
        if (view != null) {
            if (player != null) {
                player.stopRecording();
                player.stopPlayback();
                scheduler.cancel(tickRunnable);
                view.setBusy(false);
                if (player.hasRecorded()) {
                    view.setPlaying(false);
                }
            }
            if (!loaded && !playing) {
                view.setMuted(player != null && player.hasCamera());
            } else {
                resumeRequested = false;
                view.setRepeat(playing);
            }
        }
    }

    @Override
    public void onPreviewFailed() {
        if (getView() != null) {
            getView().showDefaultIcon();
        }
    }
}

/*
 * Records microphone audio into one fixed M4A file and plays back either that file or a source
 * path, reporting each outcome to the presenter through its recording and playback callbacks. One
 * MediaRecorder and one MediaPlayer are created lazily and reused. The isRecording, isPlaying and
 * isPreparing flags track their states, so the stop methods touch only an object that is actually
 * active. Starting playback first stops recording, and starting a recording first stops playback,
 * so the two never overlap. Playback is prepared asynchronously and begins in onPrepared.
 */
package com.quavaren.satori.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UpstreamAudioRecorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, UpstreamRecorder {
    private static final String logTag = UpstreamAudioRecorder.class.getSimpleName();
    /**
     * The US locale keeps the digits ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    /**
     * The shared Pictures folder on external storage. getDirectory returns this folder, not the
     * one that holds outputFile.
     */
    private static final File recordingsDir = new File(Environment.getExternalStorageDirectory(), "Pictures");

    private final UpstreamPresenter presenter;
    private final File outputFile;
    private final String source;
    private final boolean hasCamera;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean isPreparing;
    private boolean isRecording;
    private boolean isPlaying;
    private boolean hasRecorded;

    UpstreamAudioRecorder(Context context, UpstreamPresenter presenter, String source) {
        this.presenter = presenter;
        this.source = source;

        // This local variable shadows the static field of the same name and only decides where
        // outputFile lives.
        File recordingsDir;
        // Uses the app's external files folder when external storage is mounted, and internal app
        // storage otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            recordingsDir = new File(context.getExternalFilesDir(null), "UpstreamAudioExternal");
        } else {
            recordingsDir = new File(context.getFilesDir(), "UpstreamAudioInternal");
        }
        //noinspection ResultOfMethodCallIgnored
        recordingsDir.mkdirs();
        // Each recording writes to this same path, so a new one replaces the last.
        outputFile = new File(recordingsDir, "SpeakToSatori.m4a");

        PackageManager packageManager = context.getPackageManager();
        // FEATURE_CAMERA_ANY only exists from API 17. Older devices are checked for a back or a
        // front camera separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        } else {
            hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }

        // Makes the folder that getDirectory returns. The result of mkdirs is ignored, as above.
        UpstreamAudioRecorder.recordingsDir.mkdirs();
    }

    /**
     * A kept player is reset because setDataSource is only allowed on an idle player. isPlaying is
     * set before preparation finishes so that onPrepared knows to start. On a failure the player
     * is released and nulled, so the next call builds a new one.
     */
    private void startPlayback(String path) {
        stopRecording();
        stopPlayback();
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
        } else {
            player.reset();
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
            isPreparing = true;
            isPlaying = true;
        } catch (Exception e) {
            Log.w(logTag, "Error setting playback data source: " + e.getMessage(), e);
            player.release();
            player = null;
            presenter.onPlaybackError();
        }
    }

    /**
     * All setters run on every call because a stopped or reset MediaRecorder returns to its
     * initial state. The output format comes after the audio source and before the encoder, as
     * MediaRecorder requires. onRecordingStarted is reported only after start() succeeds. A failed
     * prepare or start releases the recorder and nulls it.
     */
    @Override
    public void startRecording() {
        stopPlayback();
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        recorder.setAudioEncodingBitRate(64000);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputFile.getPath());
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                Log.d(logTag, "MediaRecorder onError: " + what + " - " + extra);
                // The failed recorder goes back to its initial state, which startRecording sets up again.
                mr.reset();
                isRecording = false;
                presenter.onRecordingError();
            }
        });

        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.d(logTag, "Exception while preparing MediaRecorder: " + e.getMessage(), e);
            recorder.release();
            recorder = null;
            presenter.onRecordingError();
            return;
        }

        isRecording = true;
        presenter.onRecordingStarted();
    }

    @Override
    public void stopRecording() {
        // Because of the isRecording guard, stop() is only called on a started recorder.
        // hasRecorded becomes true only when stop() returns normally.
        if (isRecording) {
            isRecording = false;
            try {
                recorder.stop();
                hasRecorded = true;
            } catch (RuntimeException e) {
                // stop() throws when no audio arrived since start(), so nothing was recorded.
            }
        }
    }

    @Override
    public void playRecording() {
        startPlayback(outputFile.getPath());
    }

    @Override
    public void playSource() {
        // With a null source the call does nothing, and no presenter callback fires.
        if (source != null) {
            startPlayback(source);
        }
    }

    @Override
    public void stopPlayback() {
        if (isPlaying && player != null) {
            if (isPreparing) {
                // Doesn't make sense to continue preparing, so reset only
                player.reset();
            } else {
                // The player is not *actually* playing before it is prepared, so ignore and call stop() only
                // if we got to an actual playing state.
                player.stop();
            }
        }
        // Both flags are cleared even when no player exists, so a later onPrepared will not call
        // start().
        isPreparing = false;
        isPlaying = false;
    }

    @Override
    public boolean hasRecorded() {
        return hasRecorded;
    }

    @Override
    public String getRecordingPath() {
        return outputFile.getPath();
    }

    @Override
    public File getDirectory() {
        return recordingsDir;
    }

    @Override
    public String createFileName() {
        // The result has no extension. getFileExtension supplies the suffix separately.
        return String.format(Locale.US, "SpeakToSatori_%s", fileDateFormat.format(new Date()));
    }

    @Override
    public String getFileExtension() {
        return ".jpg";
    }

    @Override
    public boolean hasCamera() {
        return hasCamera;
    }

    /**
     * Frees both native objects and clears the three activity flags. hasRecorded is kept, so an
     * earlier recording is still reported. Because the fields are null, a later start builds new
     * objects.
     */
    @Override
    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        isPlaying = false;
        isPreparing = false;
        isRecording = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing isPlaying makes a later stopPlayback leave the completed player alone.
        isPlaying = false;
        presenter.onPlaybackCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(logTag, "Error with playback: " + what + " - " + extra);
        if (player != null) {
            player.reset();
        }
        // The reset player is idle, so stopPlayback must not stop it.
        isPlaying = false;
        presenter.onPlaybackError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPreparing = false;
        // isPlaying may have been cleared after prepareAsync was called. In that case the prepared
        // player is left unstarted.
        if (isPlaying) {
            mp.start();
        }
    }
}

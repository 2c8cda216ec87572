/*
 * Recording and playback operations, plus the directory, file name, extension and camera flag
 * supplied for saving media files.
 */
package com.quavaren.satori.player;

import java.io.File;

interface UpstreamRecorder {
    void startRecording();

    void stopRecording();

    void playRecording();

    void playSource();

    void stopPlayback();

    boolean hasRecorded();

    String getRecordingPath();

    File getDirectory();

    String createFileName();

    String getFileExtension();

    boolean hasCamera();

    void release();
}

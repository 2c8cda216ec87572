/*
 * Plays the bundled startup video in a loop on this view's surface. One MediaPlayer is created per
 * view and prepared on the first surface creation. Each new surface re-attaches the display and
 * restarts playback, a destroyed surface pauses it, and detaching from the window releases the
 * player. In the layout editor no player is created and no surface callback is registered.
 */
package com.quavaren.satori.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavaren.satori.R;

import java.io.IOException;

public class StartupVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String logTag = StartupVideoSurfaceView.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    /**
     * Set only after a successful prepare, so later surfaces skip loading the video again.
     */
    private boolean prepared;

    public StartupVideoSurfaceView(Context context) {
        super(context);
        initPlayer();
    }

    public StartupVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public StartupVideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StartupVideoSurfaceView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initPlayer();
    }

    private void initPlayer() {
        // Skipped in the layout editor, which leaves mediaPlayer null; the null check on detach
        // covers that case.
        if (!isInEditMode()) {
            mediaPlayer = new MediaPlayer();
            getHolder().addCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!prepared) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.startupvideo);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                prepared = true;
            } catch (IOException e) {
                Log.e(logTag, "Error opening startup video: " + e.getMessage(), e);
                // Playback does not start when loading fails; the finally block still closes the
                // descriptor before returning.
                return;
            } finally {
                try {
                    afd.close();
                } catch (IOException e) {
                    Log.e(logTag, "IOE Closing AFD: " + e.getMessage(), e);
                }
            }
        }
        // Runs on every surface creation, since each new surface has to be handed to the player
        // again.
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pausing keeps the prepared player, so a recreated surface resumes playback without
        // reloading.
        mediaPlayer.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // super reports the surface destroyed first; a view that leaves its window is done with
        // the player.
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}

/*
 * Constructing a poller starts its thread at once; the thread fetches the URL's JSON array every
 * two seconds and posts messages to itself on the main looper, where handleMessage passes them to
 * the Callback. The first successful poll sends CONNECTED, each cue point becomes one CUE_POINT
 * message carrying a Bundle, and any failure ends polling with one ERROR message. Interrupting
 * thread ends polling without an ERROR message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.media.player.BundleValueHelper;
import com.media.player.SbmPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Polls the side-band metadata server for the cue points of one session (the sbmid in the URL)
 * on its own thread and hands them to the main looper.
 */
public final class SbmPoller extends Handler {

    public static final String TAG = Logger.makeTag("SbmPoller");

    public static final int MESSAGE = 5251;
    private static final int CONNECTED = 0;
    private static final int CUE_POINT = 1;
    private static final int ERROR = 2;
    private static final long POLL_INTERVAL = 2000L;

    public Thread thread;
    private final String url;
    private final Callback callback;

    public SbmPoller(String url, Callback callback) {
        super(Looper.getMainLooper());
        this.url = url;
        this.callback = callback;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, TAG);
        thread.start();
    }

    private void poll() {
        try {
            // connected is false only on the first pass, so CONNECTED is sent once, after the
            // first response parses.
            for (boolean connected = false; ; connected = true) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("HTTP " + connection.getResponseCode());
                    // The \\A delimiter makes next return the whole body; an empty body throws,
                    // which ends polling as an error.
                    JSONArray cuePoints = new JSONArray(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    if (!connected)
                        obtainMessage(MESSAGE, CONNECTED, 0).sendToTarget();
                    for (int i = 0; i < cuePoints.length(); i++) {
                        JSONObject cuePoint = cuePoints.getJSONObject(i);
                        String type = cuePoint.optString("cue_type");
                        Bundle metadata = new Bundle();
                        for (Iterator<String> keys = cuePoint.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Every value is read as a string and typed by the cue point's
                            // cue_type, which is an empty string when missing.
                            BundleValueHelper.putTypedValue(metadata, type, key, cuePoint.getString(key));
                        }
                        obtainMessage(MESSAGE, CUE_POINT, 0, metadata).sendToTarget();
                    }
                } finally {
                    connection.disconnect();
                }
                Thread.sleep(POLL_INTERVAL);
            }
        } catch (InterruptedException e) {
            // released
        } catch (Exception e) {
            // A failure caused by an interrupt is a release, not an error, so nothing is sent.
            if (!Thread.currentThread().isInterrupted())
                obtainMessage(MESSAGE, ERROR, 0, e).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onMessage(this, msg);
    }

    /**
     * Delivers a poller's messages to its player, unless the player has moved on to another poller.
     */
    public static final class Callback {

        private final SbmPlayer player;

        public Callback(SbmPlayer player) {
            this.player = player;
        }

        void onMessage(SbmPoller poller, Message msg) {
            if (SbmPlayer.getPoller(player) != poller)
                return;
            switch (msg.arg1) {
                case CONNECTED:
                    // State 203 marks playing once the first poll answers.
                    player.notifyState(203);
                    break;
                case CUE_POINT:
                    player.notifyMetadata((Bundle) msg.obj);
                    break;
                default:
                    // Anything but CONNECTED or CUE_POINT is an error whose obj is the exception;
                    // it is logged and the player retries.
                    Logger.warning(SbmPlayer.getTag(), (Throwable) msg.obj, "poll " + poller.url);
                    SbmPlayer.retryConnect(player);
            }
        }
    }
}

/*
 * open fetches the station description on a background thread, then start builds the two child
 * players on the main thread and plays them. The children report back through the listener
 * methods: only the stream player's state becomes this player's state, while progress and metadata
 * from either are passed on. pause and stop cancel a pending fetch and forward to the children.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.media.player.BasePlayer;
import com.media.player.SbmPlayer;
import com.quavaren.satori.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Plays the station of settings "station_mount": asks the station-provisioning server for its
 * stream and side-band metadata URLs, then plays the stream with a StreamUrlPlayer and reads the
 * cue points with an SbmPlayer. Its state is the stream's.
 */
public final class StationPlayer extends BasePlayer
        implements BasePlayer.StateListener, BasePlayer.ProgressListener, BasePlayer.MetadataListener {

    private static final String TAG = Logger.makeTag("StationPlayer");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Thread provisioning;
    private BasePlayer streamPlayer;
    private BasePlayer sbmPlayer;

    public StationPlayer(Context context, Bundle settings) {
        super(context, settings);
    }

    @Override
    protected void open() {
        // Once a station was provisioned, playing again reuses both children instead of fetching
        // again.
        if (streamPlayer != null) {
            streamPlayer.play();
            if (sbmPlayer != null)
                sbmPlayer.play();
            return;
        }
        notifyState(201);
        // The mount is URL-encoded into the query so any characters in it survive.
        final String url = context.getString(R.string.settings_station_provisioning_url)
                + "?mount=" + URLEncoder.encode(getSettings().getString("station_mount"));
        provisioning = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                JSONObject station = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Any status other than 200, or any exception, leaves station null, which
                        // start reports as state 206.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                            station = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e, "provisioning " + url);
                }
                final JSONObject result = station;
                // Posting moves the result to the main thread, where provisioning and the child
                // players are read and changed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // dropped when pause or stop came first
                        if (provisioning == self)
                            start(result);
                    }
                });
            }
        }, TAG);
        provisioning.start();
    }

    private void start(JSONObject station) {
        // A failed fetch leaves streamPlayer null, so the next open fetches again.
        provisioning = null;
        if (station == null) {
            notifyState(206);
            return;
        }
        Bundle stream = new Bundle();
        // optString gives an empty string when stream_url is missing.
        stream.putString("stream_url", station.optString("stream_url"));
        streamPlayer = new StreamUrlPlayer(context, stream);
        streamPlayer.addStateListener(this);
        streamPlayer.addProgressListener(this);
        streamPlayer.addMetadataListener(this);
        // The null default means a station without sbm_url gets no metadata player.
        String sbmUrl = station.optString("sbm_url", null);
        if (sbmUrl != null) {
            Bundle sbm = new Bundle();
            // Each provisioning appends a new sbmid from SbmPlayer.generateSessionId to the URL.
            sbm.putString("sbm_url", sbmUrl + "?sbmid=" + SbmPlayer.generateSessionId());
            sbmPlayer = new SbmPlayer(context, sbm);
            sbmPlayer.addMetadataListener(this);
            sbmPlayer.play();
        }
        streamPlayer.play();
    }

    @Override
    public void onStateChanged(BasePlayer player, int state) {
        // Only the stream player's state is forwarded; the metadata player is given only a
        // metadata listener here.
        if (player == streamPlayer)
            notifyState(state);
    }

    @Override
    public void onProgress(BasePlayer player, int what, int extra) {
        notifyProgress(what, extra);
    }

    @Override
    public void onMetadata(BasePlayer player, Bundle metadata) {
        notifyMetadata(metadata);
    }

    @Override
    protected void pause() {
        provisioning = null;
        if (sbmPlayer != null)
            sbmPlayer.pausePlayback();
        if (streamPlayer != null)
            streamPlayer.pausePlayback();
        else
            notifyState(205);
    }

    @Override
    protected void stop() {
        provisioning = null;
        if (sbmPlayer != null)
            sbmPlayer.stopPlayback();
        if (streamPlayer != null)
            streamPlayer.stopPlayback();
        else
            notifyState(204);
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void setVolume(float volume) {
        // A volume set before provisioning finishes is not kept.
        if (streamPlayer != null)
            streamPlayer.setVolume(volume);
    }

    @Override
    public int getDuration() {
        // The largest int marks no known end; isSeekable and getBufferedPosition match that with
        // false and 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public int getBufferedPosition() {
        return 0;
    }

    @Override
    protected String getPlayerName() {
        return TAG;
    }

    @Override
    protected boolean requiresNetwork() {
        // true makes BasePlayer.play report 206 without calling open when offline.
        return true;
    }
}

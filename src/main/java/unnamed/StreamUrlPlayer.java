/*
 * Plays one live stream URL from the settings on an Android MediaPlayer and reports its progress
 * through BasePlayer's numbered states. open() builds a fresh MediaPlayer. It routes an address
 * ending in .flv through a ConnectionController, built on first use, whose connect() returns the
 * address the player reads. It then prepares asynchronously, and onPrepared starts playback.
 * Pause, stop and any error all release the player and close the proxy, so playback always resumes
 * through open() again, while the volume field and the proxy object outlive each MediaPlayer.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.media.player.BasePlayer;

/**
 * Plays the live stream at settings "stream_url" with the platform MediaPlayer; an FLV stream goes
 * through the local stream proxy, which also sends its cue points as metadata.
 */
public final class StreamUrlPlayer extends BasePlayer
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    private static final String TAG = Logger.makeTag("StreamUrlPlayer");

    private MediaPlayer mediaPlayer;
    private ConnectionController proxy;
    private float volume = 1f;

    public StreamUrlPlayer(Context context, Bundle settings) {
        super(context, settings);
    }

    @Override
    protected void open() {
        // Drops a player left from an earlier open and closes the proxy's last connection; the
        // proxy object itself is kept and reconnected below.
        releaseMediaPlayer();
        notifyState(201);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            // A missing stream_url makes endsWith throw, and like any failure in this block it
            // ends in onError, which releases everything and announces state 206.
            String url = getSettings().getString("stream_url");
            if (url.endsWith(".flv")) {
                if (proxy == null)
                    proxy = flvProxy(this);
                url = proxy.connect(url);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, e, "open()");
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Static and package-visible, it builds a fresh chain on each call; the transport's analytics
     * sender wraps a tracker that holds the given player.
     */
    static ConnectionController flvProxy(BasePlayer player) {
        ConnectionController proxy = new ConnectionController();
        proxy.setClient(new HttpStreamClient());
        proxy.setTransport(new FlvTransport());
        proxy.setServer(new LocalStreamServer());
        proxy.setProtocol(new MimeDecoder());
        proxy.transport.analytics = new ConnectionListener.AnalyticsSender(new MetadataBridge.AnalyticsTracker(player));
        return proxy;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The stored volume is applied here because setVolume may have run before this player
        // existed, when there was no player or an older one.
        mp.setVolume(volume, volume);
        mp.start();
        notifyState(203);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end are passed on with the extra value; returning false leaves every
        // info event marked unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            notifyProgress(275, extra);
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            notifyProgress(276, extra);
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener; the player is released either way.
        releaseMediaPlayer();
        notifyState(206);
        return true;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (proxy != null)
            proxy.close();
    }

    @Override
    protected void pause() {
        // A live stream cannot be resumed where it stopped; play connects again.
        releaseMediaPlayer();
        notifyState(205);
    }

    @Override
    protected void stop() {
        releaseMediaPlayer();
        notifyState(204);
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null)
            mediaPlayer.setVolume(volume, volume);
    }

    /**
     * A live stream has no end: the largest int is reported as its length, seeking is refused and
     * nothing counts as buffered.
     */
    @Override
    public int getDuration() {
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
        return true;
    }
}

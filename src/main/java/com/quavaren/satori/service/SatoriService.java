/*
 * Plays the station stream in the background and publishes it through a media session. Session
 * callbacks, media-button intents and the noisy-audio receiver drive startPlayback and
 * pausePlayback. Those create the player lazily, request audio focus, and pass every change
 * through updatePlaybackState, which sets the session state, connects or drops the socket, and
 * starts the notification. Binds, playback starts and socket messages schedule
 * RecentTracksRunnable, which asks tuneGenieService for tracks played in the last 15 minutes. The
 * first track returned is looked up in full and turned into session metadata. A playable state and
 * metadata are published only while loginManager reports a member.
 */
package com.quavaren.satori.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.media.player.BasePlayer;
import com.media.player.TritonPlayer;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.injection.AppComponent;
import com.quavaren.satori.tunegenie.PlayTimestamp;
import com.quavaren.satori.tunegenie.RecentTrack;
import com.quavaren.satori.tunegenie.Track;
import com.quavaren.satori.tunegenie.TuneGenieResponse;
import com.quavaren.satori.tunegenie.TuneGenieService;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Random;

public class SatoriService extends Service
        implements AudioManager.OnAudioFocusChangeListener, BasePlayer.MetadataListener,
        BasePlayer.ProgressListener, BasePlayer.StateListener,
        SocketListener.ConnectionCallback, Callback<TuneGenieResponse<List<RecentTrack>>> {

    private static final String TAG = SatoriService.class.getSimpleName();

    /**
     * Returned to every binder; its token lets SatoriMediaBrowserService share this session.
     */
    private final LocalBinder binder = new LocalBinder();
    private final BecomingNoisyReceiver becomingNoisyReceiver = new BecomingNoisyReceiver();
    /**
     * Randomizes the delay before recent tracks are refetched after a socket message.
     */
    private final Random random = new Random();
    /**
     * Bound to the looper of the thread that constructs the service; it runs recentTracksRunnable
     * there.
     */
    private final Handler handler = new Handler();
    private final RecentTracksRunnable recentTracksRunnable = new RecentTracksRunnable();
    private final BroadcastReceiver carStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other status, including a missing extra, counts as disconnected. On connect, art
            // that is already published is switched to the larger size.
            carConnected = "media_connected".equals(intent.getStringExtra("media_connection_status"));
            if (carConnected) {
                updateArtwork();
            }
            Log.d(TAG, "onReceive Auto Status Change: " + (carConnected ? "connected" : "disconnected"));
        }
    };

    /**
     * Holds the pending recent-tracks request; it is cleared on a response or on a failure that
     * was not a cancel, so the next request can cancel and replace it.
     */
    private Call<TuneGenieResponse<List<RecentTrack>>> recentTracksCall;
    /**
     * Holds the single pending full-track lookup; fetchTrack cancels it before starting another.
     */
    private Call<TuneGenieResponse<Track>> trackCall;
    private MediaSessionCompat mediaSession;
    private NotificationController playbackNotifier;

    private TritonPlayer player;
    private SocketListener webSocket;
    private String callSign;
    private String apiId;
    private String defaultBaseUrl;
    /**
     * True while any client is bound; it keeps the socket connected even when nothing plays.
     */
    private boolean bound;
    /**
     * True between the buffering-started and buffering-ended info events; while set, a playing
     * player is reported as buffering.
     */
    private boolean isStalled;
    /**
     * Caches a granted focus request, so focus is asked for again only after a permanent loss or a
     * refusal.
     */
    private boolean hasAudioFocus;
    /**
     * pausedByTransientLoss and ducked record what a focus loss actually did, so a focus gain can
     * undo exactly that.
     */
    private boolean pausedByTransientLoss;
    private boolean ducked;
    private boolean carConnected;
    /**
     * Counts consecutive socket connection failures; any received message resets it to zero.
     */
    private int retryCount;

    /**
     * Set by injectSatoriService in onCreate; these are package-private so the injector can assign
     * them.
     */
    MemberManager loginManager;
    DataManager dataManager;
    OkHttpClient httpClient;
    TuneGenieService tuneGenieService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media-button intents are routed into the session, which calls MediaSessionCallback.
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        // A new client gets a fresh session state, and recent tracks are fetched at once.
        updatePlaybackState();
        handler.post(recentTracksRunnable);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bound = true;
        updatePlaybackState();
        handler.post(recentTracksRunnable);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        updateSocketState();
        if (!isPlaying()) {
            playbackNotifier.stop();
        }
        // Returning true makes the system call onRebind rather than onBind for the next client.
        return true;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Asks the service to stop once the app's task is removed; teardown then runs in
        // onDestroy.
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppComponent appComponent = ((SatoriApplication)getApplication()).getAppComponent();
        // Injection runs first because the code below needs httpClient, and later steps use the
        // managers.
        appComponent.injectSatoriService(this);

        initMediaSession();

        registerReceiver(becomingNoisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // The socket tries the URLs from resources and reports back through this service's
        // ConnectionCallback methods.
        webSocket = new SocketListener(httpClient,
                getResources().getStringArray(R.array.settings_tune_genie_web_socket_urls), this);

        apiId = getString(R.string.settings_tune_genie_apiid);
        callSign = getString(R.string.settings_tune_genie_call_sign);
        defaultBaseUrl = getString(R.string.settings_tune_genie_default_base_url);
        playbackNotifier = new NotificationController(this);
        // The notifier is constructed first and then injected on its own.
        appComponent.injectNotificationController(playbackNotifier);

        registerReceiver(carStatusReceiver, new IntentFilter("com.google.android.gms.car.media.STATUS"));
    }

    @Override
    public void onDestroy() {
        teardown();
        super.onDestroy();
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    @Override
    public void onMessageReceived() {
        retryCount = 0;

        // The delay ranges from 3000 to 7999 ms; for example, nextInt returning 1200 gives 4200
        // ms.
        int delay = random.nextInt(5000) + 3000;
        Log.d(TAG, "onTuneGenieSocketUpdate: " + delay);
        // Any pending refresh is removed first, so a burst of messages produces one fetch, after
        // the last message.
        handler.removeCallbacks(recentTracksRunnable);
        handler.postDelayed(recentTracksRunnable, delay);
    }

    @Override
    public void onClosed() {
        updateSocketState();
    }

    @Override
    public void onConnectionFailed() {
        // Because of the pre-increment, failures 1 through 9 each trigger a reconnect; the tenth
        // consecutive failure stops retrying until a message resets the count.
        if (++retryCount < 10) {
            webSocket.connect();
        }
    }

    @Override
    public void onStateChanged(BasePlayer player, int state) {
        Log.d(TAG, "onStateChanged: " + state);
        // Every player state change republishes the session state, and with it the socket and
        // notification state.
        updatePlaybackState();
    }

    @Override
    public void onProgress(BasePlayer player, int what, int extra) {
        Log.d(TAG, "onInfo: " + what);
        // Info codes other than these two are ignored.
        switch (what) {
            case 275: // buffering started
                isStalled = true;
                updatePlaybackState();
                break;

            case 276: // buffering ended
                isStalled = false;
                updatePlaybackState();
                break;
        }
    }

    @Override
    public void onMetadata(BasePlayer player, Bundle metadata) {
        if (metadata != null) {
            String cueType = metadata.getString("cue_type");
            // Only track cue points are recorded against the member; other cue types are just
            // logged.
            if ("track".equals(cueType)) {
                String title = metadata.getString("cue_title");
                String artist = metadata.getString("track_artist_name");
                String album = metadata.getString("track_album_name");
                Log.d(TAG, "onCuePointReceived: " + title + ", " + artist + ", " + album);
                loginManager.recordTrackActivity(title, artist, album);
            } else {
                Log.d(TAG, "onCuePointReceived: " + cueType);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A transient pause is undone first, then a duck. Each flag is set only while
                // playing, so this undoes only what a loss actually did.
                if (pausedByTransientLoss) {
                    // hasAudioFocus stays true through a transient loss, so startPlayback plays
                    // again without a new focus request.
                    pausedByTransientLoss = false;
                    startPlayback();
                }
                if (ducked) {
                    ducked = false;
                    player.setVolume(1f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears both flags, so a later gain will not resume or restore
                // anything, and it resets the volume.
                pausedByTransientLoss = false;
                ducked = false;
                pausePlayback();
                if (player != null) {
                    player.setVolume(1f);
                }
                // Cleared so the next start asks the system for focus again.
                hasAudioFocus = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    // Set only when a loss actually paused playback; if nothing was playing, a
                    // later gain must not start it.
                    pausedByTransientLoss = true;
                    pausePlayback();
                } else {
                    pausedByTransientLoss = false;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    ducked = true;
                    // The volume drops to one tenth while ducked; a gain restores 1.
                    player.setVolume(0.1f);
                } else {
                    ducked = false;
                }
                break;
        }
    }

    @Override
    public void onFailure(Call<TuneGenieResponse<List<RecentTrack>>> call, Throwable t) {
        // Failures where call.isCanceled() holds are skipped without touching recentTracksCall, which may
        // already hold a newer request.
        if (!call.isCanceled()) {
            // Clearing the field lets the next runnable start a new request without cancelling a
            // dead one.
            Log.d(TAG, "Tune Genie call failed: " + t.getMessage(), t);
            recentTracksCall = null;
        }
    }

    @Override
    public void onResponse(Call<TuneGenieResponse<List<RecentTrack>>> call,
                           Response<TuneGenieResponse<List<RecentTrack>>> response) {
        // Cleared before any retry, so the retry's call can be stored and later cancelled.
        recentTracksCall = null;

        if (response.isSuccessful()) {
            TuneGenieResponse<List<RecentTrack>> tuneGenieResponse = response.body();
            if (tuneGenieResponse != null) {
                List<RecentTrack> tracks = tuneGenieResponse.getResponse();
                if (tracks != null && tracks.size() > 0) {
                    // Only the first entry of the list is looked up in full.
                    fetchTrack(tracks.get(0));
                } else if (call.request().url().queryParameter("since") != null) {
                    Log.d(TAG, "Tune Genie call returned no recently played tracks, retrying with no limit.");
                    recentTracksCall = tuneGenieService.getRecentTracks(apiId, callSign, null);
                    recentTracksCall.enqueue(this);
                }
            }
        } else {
            Log.d(TAG, "Tune Genie call failed with error code: " + response.code() + " " + response.message());
        }
    }

    private boolean requestAudioFocus() {
        if (!hasAudioFocus) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Any result other than granted leaves the flag false, so the next call asks again.
            hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return hasAudioFocus;
    }

    private boolean isPlaying() {
        boolean playing = false;
        if (player != null) {
            // player states 203 and 201 count as playing
            int state = player.getPlaybackState();
            playing = state == 203 || state == 201;
        }
        return playing;
    }

    private void startPlayback() {
        if (player == null) {
            // The player is built only once, with the station settings, and its three listeners
            // are attached just then.
            Bundle extras = new Bundle(3);
            extras.putString("station_mount", getString(R.string.settings_station_mount));
            extras.putString("station_broadcaster", getString(R.string.settings_station_broadcaster));
            extras.putString("station_name", getString(R.string.settings_station_name));

            player = new TritonPlayer(this, extras);
            player.addMetadataListener(this);
            player.addProgressListener(this);
            player.addStateListener(this);
        }
        // Without focus the player is created but not started; the state is still refreshed, so
        // the session reports it as stopped.
        if (requestAudioFocus()) {
            player.play();
        }

        updatePlaybackState();
        // Each start triggers an immediate recent-tracks fetch.
        handler.post(recentTracksRunnable);
    }

    private void pausePlayback() {
        if (player != null) {
            player.pausePlayback();
        }
        updatePlaybackState();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field makes the next startPlayback build a new player.
            player = null;
        }
    }

    private void teardown() {
        // Pending work is cancelled first. A cancelled call reports failure with isCanceled set,
        // and both callbacks skip that case, so no cancelled request touches the session.
        handler.removeCallbacks(recentTracksRunnable);
        if (recentTracksCall != null) {
            recentTracksCall.cancel();
        }
        if (trackCall != null) {
            trackCall.cancel();
        }
        unregisterReceiver(becomingNoisyReceiver);
        unregisterReceiver(carStatusReceiver);
        mediaSession.release();
        // After the player is released, audio focus is given up and the socket is closed.
        releasePlayer();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        bound = false;
        webSocket.disconnect();
        if (playbackNotifier != null) {
            playbackNotifier.stop();
        }
    }

    private void initMediaSession() {

        mediaSession = new MediaSessionCompat(this, TAG);
        // These flags let the session receive media buttons and transport controls.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCallback());

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping the session's UI opens the app's launch activity in a new task and clears
            // the activities above it.
            mediaSession.setSessionActivity(PendingIntent.getActivity(getApplicationContext(), 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    private void fetchTrack(final RecentTrack recentTrack) {
        // Only one lookup is kept in flight; an older one is cancelled and replaced.
        if (trackCall != null) {
            trackCall.cancel();
        }

        trackCall = tuneGenieService.getTrack(apiId, callSign, recentTrack.getSid(),
                recentTrack.getSslg(), recentTrack.getAslg());
        trackCall.enqueue(new Callback<TuneGenieResponse<Track>>() {
            @Override
            public void onFailure(Call<TuneGenieResponse<Track>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Log.d(TAG, "Track call failed: " + t.getMessage(), t);
                    trackCall = null;
                    // On a real failure, the metadata falls back to the recent track's own fields.
                    updateMetadata(recentTrack, null);
                }
            }

            @Override
            public void onResponse(Call<TuneGenieResponse<Track>> call,
                                   Response<TuneGenieResponse<Track>> response) {
                trackCall = null;
                Track track = null;
                if (response.isSuccessful()) {
                    TuneGenieResponse<Track> trackResponse = response.body();
                    if (trackResponse != null) {
                        track = trackResponse.getResponse();
                        // A missing track or one with an empty song is treated as no track, so the
                        // recent-track fields are shown instead.
                        if (track == null || TextUtils.isEmpty(track.getSong())) {
                            Log.d(TAG, "Got empty track info for " + recentTrack.getSslg() + "/" + recentTrack.getAslg());
                            track = null;
                        } else {
                            // The recent track's sid is copied onto the full track, and the raw
                            // JSON is stored under the sid's string form whenever a sid exists.
                            Long sid = recentTrack.getSid();
                            track.setSid(sid);
                            if (sid != null) {
                                dataManager.setLastTrackJson(sid.toString(), track.getRawJson());
                            }
                            // Falls back to the configured default base URL when the response
                            // carries none.
                            if (trackResponse.getBaseUrl() == null) {
                                track.setBaseUrl(defaultBaseUrl);
                            } else {
                                track.setBaseUrl(trackResponse.getBaseUrl());
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "Track call failed with error code: " + response.code() + " " + response.message());
                }

                updateMetadata(recentTrack, track);
            }
        });
    }

    private void updateMetadata(RecentTrack recentTrack, Track track) {
        String artworkUrl = null;
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        // Three cases follow. A full track gives artist, title, album and song link, plus the
        // played time and media id from the recent track. A recent track alone gives artist, title
        // and date. With neither, only the app's label is used, as the display title.
        if (track != null) {
            artworkUrl = track.getArtwork();
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getSong())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, track.getSonglink());
            if (recentTrack != null) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DATE, recentTrack.getPlayedAt());
                if (recentTrack.getSid() != null) {
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, recentTrack.getSid().toString());
                }
            }
        } else if (recentTrack != null) {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, recentTrack.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, recentTrack.getSong())
                    .putString(MediaMetadataCompat.METADATA_KEY_DATE, recentTrack.getPlayedAt());
        } else {
            // Reached when both arguments are null.
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getString(getApplicationInfo().labelRes));
        }

        if (artworkUrl != null) {
            if (carConnected) {
                // Each "100x100" in the URL becomes "600x600" while a car is connected; URLs
                // without that text are kept unchanged.
                artworkUrl = artworkUrl.replace("100x100", "600x600");
            }
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artworkUrl);
        }

        // Without a member the metadata is dropped, and the session keeps whatever it last had.
        if (loginManager.getMember() != null) {
            mediaSession.setMetadata(metadataBuilder.build());
        }
    }

    private void updateArtwork() {
        // Rewrites only art that is already published; art that is already upsized is unchanged,
        // because replace finds nothing to swap.
        MediaMetadataCompat metadata = mediaSession.getController().getMetadata();
        if (metadata != null && metadata.containsKey(MediaMetadataCompat.METADATA_KEY_ART_URI)) {
            MediaMetadataCompat updatedMetadata = new MediaMetadataCompat.Builder(metadata)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI,
                    metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).replace("100x100", "600x600")).build();
            mediaSession.setMetadata(updatedMetadata);
        }
    }

    private void updatePlaybackState() {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // without a player, 205 stands for the stopped player state
        int playerState = player == null ? 205 : player.getPlaybackState();

        // Without a member the session reports an error with a message, and the player is paused
        // unless it is already stopped.
        if (loginManager.getMember() == null) {
            stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1, 1)
                    .setErrorMessage(-1, getString(R.string.auto_not_logged_in));
            if (playerState != 205 && player != null) {
                player.pausePlayback();
            }
        } else {
            // Player states other than 203 and 201 map to STOPPED. The offered action is STOP
            // instead of PLAY while a transient focus loss holds the pause.
            if (playerState != 203 && playerState != 201) {
                stateBuilder.setActions(pausedByTransientLoss ? PlaybackStateCompat.ACTION_STOP : PlaybackStateCompat.ACTION_PLAY);
                stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, -1, 1);
            } else {
                stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP);
                // For example, state 203 with no buffering event pending maps to PLAYING, while
                // 201 or a pending buffering event maps to BUFFERING.
                int state = !isStalled && playerState != 201
                        ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_BUFFERING;
                stateBuilder.setState(state, -1, 1);
            }
        }

        PlaybackStateCompat currentState = stateBuilder.build();
        mediaSession.setPlaybackState(currentState);
        // Runs after every state change, so the socket follows the playing status.
        updateSocketState();

        // Active states start the notification and activate the session. An error keeps the
        // session active so clients can see the message, and every other state deactivates it.
        switch (currentState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_PAUSED:
                Log.d(TAG, "updatePlaybackState: PLAYING");
                playbackNotifier.start();
                mediaSession.setActive(true);
                break;

            case PlaybackStateCompat.STATE_ERROR:
                Log.d(TAG, "updatePlaybackState: ERROR");
                mediaSession.setActive(true);
                break;

            default:
                Log.d(TAG, "updatePlaybackState: STOPPED");
                mediaSession.setActive(false);
                break;
        }
    }

    private void updateSocketState() {
        // The socket stays connected while a client is bound or the player is in a playing state.
        if (bound || isPlaying()) {
            webSocket.connect();
        } else {
            webSocket.disconnect();
        }
    }

    private class RecentTracksRunnable implements Runnable {
        @Override
        public void run() {
            // Removing any delayed copy keeps a direct post and a delayed one from both fetching.
            // The previous request is cancelled, so only the newest response is handled.
            handler.removeCallbacks(this);
            if (recentTracksCall != null) {
                recentTracksCall.cancel();
            }
            // Asks for tracks played within the last 15 minutes; onResponse retries without this
            // limit if none come back.
            PlayTimestamp timestamp = PlayTimestamp.minutesAgo(15);
            Log.d(TAG, "TuneGenieRunnable: " + timestamp);
            recentTracksCall = tuneGenieService.getRecentTracks(apiId, callSign, timestamp);
            recentTracksCall.enqueue(SatoriService.this);
        }
    }

    public class LocalBinder extends Binder {
        public MediaSessionCompat.Token getSessionToken() {
            // Returns null if the session has not been created yet.
            return mediaSession != null ? mediaSession.getSessionToken() : null;
        }
    }

    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            startPlayback();
        }

        @Override
        public void onPause() {
            pausePlayback();
        }

        /**
         * Stop behaves like pause here: the player is kept, not released.
         */
        @Override
        public void onStop() {
            pausePlayback();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The media id and the search query are ignored; both always start the one station
            // stream.
            startPlayback();
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            startPlayback();
        }
    }

    private class BecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on the platform's becoming-noisy broadcast, and pauses only when the player is
            // in a playing state.
            if (isPlaying()) {
                pausePlayback();
            }
        }
    }
}

package com.quavaren.satori.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.BrowserResult;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.quavaren.satori.Eventually;
import com.quavaren.satori.MediaSessionController;
import com.quavaren.satori.PlaybackController;
import com.quavaren.satori.PlayerView;
import com.quavaren.satori.R;
import com.quavaren.satori.ae.Member;
import com.quavaren.satori.di.GsonFactory;
import com.quavaren.satori.di.NetworkModule;
import com.quavaren.satori.tunegenie.TuneGenieService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import retrofit2.Call;
import retrofit2.Callback;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.PlayLog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SatoriServiceTest {
    /**
     * setUp registers the player's media info under exactly this data source, so this must be the
     * URL the service plays; ShadowMediaPlayer needs media info for each data source it is given.
     */
    static final String STREAM = "http://127.0.0.1:18080/stream/station.mp3";

    Application app;
    StandInServer server;
    ServiceController<SatoriService> controller;
    SatoriService service;
    /**
     * The play added in setUp. nanoTime in its artist and song keeps them distinct from any other
     * play in the server's log, so a match on them can only come from this play.
     */
    PlayLog.Play current;
    final View view = new View();

    /** The screens' side of the service: what MediaSessionController shows. */
    static class View implements PlayerView<MvpView> {
        /**
         * Set once the connector has bound. connect() waits for it, and the tests drive play and
         * pause through it.
         */
        PlaybackController controller;
        /**
         * Every state call, in order. Tests check the last entry and, after play, the entry before
         * it.
         */
        final List<String> shown = new ArrayList<>();
        /**
         * Written only by showTrack and null until the first track arrives, which is what the
         * tests wait on.
         */
        String title, artist, album, artUri, mediaUri;

        @Override public void setController(PlaybackController controller) { this.controller = controller; }
        @Override public void showTrack(String title, String artist, String album, String artUri, String mediaUri, String mediaId) {
            this.title = title; this.artist = artist; this.album = album; this.artUri = artUri; this.mediaUri = mediaUri;
        }
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void showPlaying() { shown.add("playing"); }
        @Override public void showPaused() { shown.add("paused"); }
        @Override public void attachView(MvpView view) { }
        @Override public void detachView(boolean retainInstance) { }

        /**
         * Gives null on an empty log, so checks written as "playing".equals(view.last()) are false
         * rather than throwing before anything is shown.
         */
        String last() { return shown.isEmpty() ? null : shown.get(shown.size() - 1); }
    }

    @Before
    public void setUp() {
        // The shadows' static session data outlives a test. It is cleared before create() lets
        // this test's service set up its session.
        SessionShadows.reset();
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        // Added before the service exists, so it is already the current play when the service
        // first looks.
        current = server.playLog.add("Artist " + System.nanoTime(), "Song " + System.nanoTime(), "Album",
                "http://127.0.0.1:18080/art/100x100.jpg");
        // Sets a duration of -1 and a 10 ms preparation delay for STREAM.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(-1, 10));
        // Runs only onCreate; the service is neither started nor bound here.
        controller = Robolectric.buildService(SatoriService.class).create();
        service = controller.get();
        // What the system does for bindService: the service's binder is handed to the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SatoriService.class),
                service.onBind(new Intent(app, SatoriService.class)));
    }

    /** The service lets go of its player and web socket, which later tests' services would otherwise share. */
    @After
    public void tearDown() {
        // In audioFocusAndNoisyAudioPause the field points at a second service by now, so that is
        // the one destroyed here; the test itself destroyed the first.
        controller.destroy();
    }

    void logIn() throws Exception {
        // A one-element array lets the anonymous callback set the flag. Either callback ends the
        // wait, and the assert below tells success from failure.
        final boolean[] done = {false};
        // The nanoTime address gives each run a new account, so registration never meets one made
        // before.
        service.loginManager.registerWithEmail("listener" + System.nanoTime() + "@example.com", "secret", "Ann", "Lee", "01-02-1990", "female",
                "12345", new Callback<Member>() {
                    @Override public void onResponse(Call<Member> call, Response<Member> response) { done[0] = true; }
                    @Override public void onFailure(Call<Member> call, Throwable t) { done[0] = true; }
                });
        Eventually.until(() -> done[0]);
        assertTrue(service.loginManager.getMember() != null);
    }

    void connect() throws Exception {
        // Binding reaches the service's binder that setUp registered with the shadow application.
        // The connector itself is not kept, only what it hands the View.
        new MediaSessionController.ServiceConnector(app, view);
        Eventually.until(() -> view.controller != null);
    }

    static String read(String url) throws Exception {
        // Opens a fresh connection on each call, so polling sees the server's current answer; the
        // whole body is decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(StandInServer.readAll(in), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    PlaybackStateCompat sessionState() {
        // Returns null until the service has created its session. Otherwise it reads from a new
        // controller, which the Controller shadow seeds with the last published state.
        return service.getSessionToken() == null ? null : newController().getPlaybackState();
    }

    MediaControllerCompat newController() {
        try {
            // The constructor's checked exception becomes an AssertionError, so callers need no
            // throws clause.
            return new MediaControllerCompat(app, service.getSessionToken());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void playsAndPausesFromTheScreensAndTheNotification() throws Exception {
        logIn();
        connect();
        // Waits for the first track before playing, so the states logged next come from play
        // alone.
        Eventually.until(() -> view.title != null);

        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        // The service shows loading before playing, so the entry before the last is loading.
        assertEquals("loading", view.shown.get(view.shown.size() - 2));
        assertTrue(view.controller.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // While playing, the foreground notification is tied to the session, and its first action
        // is labelled stop.
        assertTrue(notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION));
        assertEquals(app.getString(R.string.mediaplayer_notification_label_stop), notification.actions[0].title);

        view.controller.pause();
        Eventually.until(() -> "paused".equals(view.last()));
        // Pausing the stream leaves the session in STATE_STOPPED, not STATE_PAUSED.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, sessionState().getState());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the pause, the notification with id 2 offers play as its first action.
        assertEquals(app.getString(R.string.mediaplayer_notification_label_play),
                shadowOf(notifications).getNotification(2).actions[0].title);

        // The notification's own button: its broadcast reaches the controller, which stops the stream.
        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        // Sends the PendingIntent of that first action, as a tap on it would.
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        Eventually.until(() -> "paused".equals(view.last()));
    }

    @Test
    public void nowPlayingFollowsThePlayLogAndItsWebSocket() throws Exception {
        logIn();
        connect();
        // The first now-playing values come from the play log entry added in setUp.
        Eventually.until(() -> current.song.equals(view.title));
        assertEquals(current.artist, view.artist);
        assertEquals(current.album, view.album);
        assertEquals(current.art, view.artUri);
        // The message shows the URI on failure. The media URI starts with the TuneGenie base URL
        // from the settings resources.
        assertTrue(view.mediaUri, view.mediaUri.startsWith(app.getString(R.string.settings_tune_genie_base_url)));

        // The socket frame of a new play leads to a lookup a few seconds later.
        Eventually.until(() -> !server.tuneGenieSocket.getConnections().isEmpty());
        // Adding to the log sends the frame over the connection awaited above. Without that wait
        // the frame could go out before the service's socket is open.
        PlayLog.Play next = server.playLog.add("The Testers", "Loopback Song", "Local Album",
                "http://127.0.0.1:18080/art/100x100.jpg");
        Eventually.until(() -> next.song.equals(view.title));
        assertEquals("The Testers", view.artist);
    }

    @Test
    public void aTrackLookupWithoutItsTrackShowsThePlay() throws Exception {
        // Replaced before logIn and connect, so the very first track lookup already goes through
        // the interceptor.
        service.tuneGenieService = new Retrofit.Builder().baseUrl(app.getString(R.string.settings_tune_genie_base_url))
                .client(service.httpClient.newBuilder().addInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    if (!chain.request().url().encodedPath().endsWith("/music/track/")) {
                        return response;
                    }
                    // The track lookup answers without its track.
                    response.close();
                    // The status and headers stay; only the body becomes an empty JSON object.
                    return response.newBuilder().body(ResponseBody.create(null, "{}")).build();
                }).build())
                .addConverterFactory(GsonConverterFactory.create(new GsonFactory(new NetworkModule(null, null, null, null)).get()))
                .build().create(TuneGenieService.class);
        logIn();
        connect();
        // With no track in the lookup, the View still gets the song and artist of the play itself.
        Eventually.until(() -> current.song.equals(view.title));
        assertEquals(current.artist, view.artist);
    }

    @Test
    public void aTrackCuePointIsRecordedForTheMember() throws Exception {
        logIn();
        connect();
        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        String song = current.song;
        // The member id comes from the registration in logIn.
        String feed = "http://127.0.0.1:18080/ae/activity/feed?activityid=4433&members="
                + service.loginManager.getMember().getId();
        // The record shows up some time after playback starts, so the feed is fetched again on
        // each poll until the song appears.
        Eventually.until(() -> read(feed).contains(song));
    }

    @Test
    public void withoutAMemberNothingPlays() throws Exception {
        connect();
        // Without a logged-in member, the session turns to STATE_ERROR with the not-logged-in
        // message instead of playing.
        Eventually.until(() -> sessionState() != null && sessionState().getState() == PlaybackStateCompat.STATE_ERROR);
        assertEquals(app.getString(R.string.auto_not_logged_in), sessionState().getErrorMessage().toString());

        view.controller.play();
        // A check that something does not happen cannot be polled. Instead the sleep gives
        // background threads time, and idleFor runs the main-looper work due in the next two
        // seconds. After that the state must still be STATE_ERROR.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlaybackStateCompat.STATE_ERROR, sessionState().getState());
        assertFalse(view.shown.contains("playing"));
    }

    @Test
    public void audioFocusAndNoisyAudioPause() throws Exception {
        ShadowMediaPlayer[] media = {null};
        // Keeps the shadow of the last player created, for the volume check at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        logIn();
        connect();
        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener the service passed with its focus request when play began. Calling it plays
        // the part of the system's focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Eventually.until(() -> "paused".equals(view.last()));
        // While paused by a transient loss, the session offers only ACTION_STOP.
        assertEquals(PlaybackStateCompat.ACTION_STOP, sessionState().getActions());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Eventually.until(() -> "playing".equals(view.last()));

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Eventually.until(() -> "paused".equals(view.last()));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // After a permanent loss, regaining focus does not resume. idle runs whatever the gain
        // posted, and the View must still show paused.
        shadowOf(getMainLooper()).idle();
        assertEquals("paused", view.last());

        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        // The noisy-audio broadcast, which Android sends when audio output is about to switch to
        // the speaker, pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Eventually.until(() -> "paused".equals(view.last()));

        // Ducked, then paused by a transient loss: regaining focus plays at full volume.
        view.controller.play();
        Eventually.until(() -> "playing".equals(view.last()));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Eventually.until(() -> "paused".equals(view.last()));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Eventually.until(() -> "playing".equals(view.last()));
        // Full left volume shows that the ducked level was not kept after the gain.
        assertEquals(1f, media[0].getLeftVolume(), 0f);

        controller.destroy();
        // The field gets the new service so that tearDown destroys this one rather than the first
        // one a second time.
        controller = Robolectric.buildService(SatoriService.class).create();
        // The destroyed service, which is its own focus listener, abandoned focus. Creating the
        // next service abandoned none after it.
        assertEquals(service, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void mediaBrowserServesTheStream() throws Exception {
        logIn();
        // logIn runs first; withoutAMemberNothingPlays shows that nothing plays without a member.
        SatoriMediaBrowserService browser = Robolectric.buildService(SatoriMediaBrowserService.class).create().get();
        Eventually.until(() -> browser.getSessionToken() != null);

        MediaBrowserServiceCompat.BrowserRoot root = browser.onGetRoot("com.example.car", 1000, null);
        BrowserResult result = new BrowserResult();
        browser.onLoadChildren(root.getRootId(), result);
        // The root holds exactly one playable item, titled with the auto_name string, and that
        // item has no children.
        assertEquals(1, result.items.size());
        MediaBrowserCompat.MediaItem item = result.items.get(0);
        assertTrue(item.isPlayable());
        assertEquals(app.getString(R.string.auto_name), item.getDescription().getTitle().toString());
        BrowserResult children = new BrowserResult();
        browser.onLoadChildren(item.getMediaId(), children);
        assertEquals(0, children.items.size());

        new MediaControllerCompat(app, browser.getSessionToken()).getTransportControls()
                .playFromMediaId(item.getMediaId(), null);
        // sessionState() builds its controller from the first service's token. The shadows keep
        // one shared state, though, so it reads what the browser's session published last.
        Eventually.until(() -> sessionState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }
}

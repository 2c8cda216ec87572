package com.media.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.quavaren.satori.Eventually;

import standin.Provisioning;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TritonPlayerTest {
    static final String STREAM = "http://127.0.0.1:18080/stream/station.mp3";

    final List<Integer> states = new ArrayList<>();
    final List<Bundle> metadata = new ArrayList<>();
    StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // MediaInfo(-1, 10) gives a duration of -1 and a 10 ms preparation delay, so the shadow
        // MediaPlayer knows this source and prepares once the clock has moved 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(-1, 10));
    }

    static Bundle settings(String key, String value) {
        Bundle settings = new Bundle();
        settings.putString(key, value);
        return settings;
    }

    /**
     * Listeners are added before play(), so the very first state is captured; both lists are
     * instance fields and start empty for each test.
     */
    BasePlayer listenTo(BasePlayer player) {
        player.addStateListener((p, state) -> states.add(state));
        player.addMetadataListener((p, bundle) -> metadata.add(bundle));
        return player;
    }

    @Test
    public void playsTheProvisionedStation() throws Exception {
        Bundle settings = settings("station_mount", Provisioning.MOUNT);
        settings.putString("station_name", "Satori");
        TritonPlayer player = (TritonPlayer) listenTo(new TritonPlayer(RuntimeEnvironment.getApplication(), settings));

        player.play();
        Eventually.until(() -> player.getPlaybackState() == 203);
        assertEquals(201, (int) states.get(0));
        assertEquals(203, (int) states.get(states.size() - 1));

        // pausePlayback and release change the state at once, with no looper run between the call
        // and the assertion.
        player.pausePlayback();
        assertEquals(205, player.getPlaybackState());
        player.release();
        assertEquals(204, player.getPlaybackState());
    }

    @Test
    public void takesEitherAMountOrAStreamUrl() throws Exception {
        TritonPlayer player = (TritonPlayer) listenTo(new TritonPlayer(RuntimeEnvironment.getApplication(), settings("stream_url", STREAM)));
        player.play();
        Eventually.until(() -> player.getPlaybackState() == 203);
        player.release();

        Bundle both = settings("stream_url", STREAM);
        both.putString("station_mount", Provisioning.MOUNT);
        // The constructor needs exactly one of stream_url and station_mount: both keys, or an
        // empty Bundle, throw IllegalArgumentException.
        for (Bundle settings : new Bundle[] { both, new Bundle() }) {
            try {
                new TritonPlayer(RuntimeEnvironment.getApplication(), settings);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void unknownMountEndsInTheErrorState() throws Exception {
        TritonPlayer player = (TritonPlayer) listenTo(new TritonPlayer(RuntimeEnvironment.getApplication(), settings("station_mount", "NOSUCH")));
        player.play();
        Eventually.until(() -> player.getPlaybackState() == 206);
        assertEquals(206, (int) states.get(states.size() - 1));
    }

    @Test
    public void trackCuePointReachesTheMetadataListener() throws Exception {
        // The play log entry's values, as the assertions below pair them, are artist, title and
        // album, then a null fourth value.
        server.playLog.add("The Lanterns", "Harbour Lights", "Night Ferry", null);
        TritonPlayer player = (TritonPlayer) listenTo(new TritonPlayer(RuntimeEnvironment.getApplication(), settings("station_mount", Provisioning.MOUNT)));
        player.play();
        Eventually.until(() -> !metadata.isEmpty());
        player.release();

        Bundle cuePoint = metadata.get(0);
        assertEquals("track", cuePoint.getString("cue_type"));
        assertEquals("Harbour Lights", cuePoint.getString("cue_title"));
        assertEquals("The Lanterns", cuePoint.getString("track_artist_name"));
        assertEquals("Night Ferry", cuePoint.getString("track_album_name"));
        // The cue's start time must equal the play log's own time for its current entry.
        assertEquals(server.playLog.current().time, cuePoint.get("cue_time_start"));
    }

    @Test
    public void flvCuePointReachesTheMetadataListener() throws Exception {
        // Answers for every data source, whatever address the FLV mount leads the player to, with
        // the same -1 duration and 10 ms delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(-1, 10));
        server.playLog.add("Kite Season", "Paper Sky", "Updraft", null);
        TritonPlayer player = (TritonPlayer) listenTo(new TritonPlayer(RuntimeEnvironment.getApplication(), settings("station_mount", Provisioning.MOUNT + "_FLV")));
        player.play();
        // Waits for both the cue point and state 203, so release comes only after playback has
        // started.
        Eventually.until(() -> !metadata.isEmpty() && player.getPlaybackState() == 203);
        player.release();

        assertEquals("Paper Sky", metadata.get(0).getString("cue_title"));
        assertEquals("Kite Season", metadata.get(0).getString("track_artist_name"));
        assertEquals(server.playLog.current().time, metadata.get(0).get("cue_time_start"));
    }

    @Test
    public void pollErrorsReconnectAtMostTenTimes() throws Exception {
        SbmPlayer player = (SbmPlayer) listenTo(new SbmPlayer(RuntimeEnvironment.getApplication(),
                settings("sbm_url", "http://127.0.0.1:18080/nosuch/?sbmid=" + SbmPlayer.generateSessionId())));
        player.play();
        Eventually.until(() -> states.size() == 11);
        // 300 ms of real time and a drained main looper must add no twelfth state, which shows
        // that the retries stopped; no metadata ever arrives.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(11, states.size());
        assertTrue(metadata.isEmpty());
        player.release();
    }
}

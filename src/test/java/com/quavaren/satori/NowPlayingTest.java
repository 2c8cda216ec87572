/*
 * Drives the home screen's now-playing panel against StandInServer. setUp registers media info for
 * the station stream, adds a track to the server's play log, signs a member up, builds
 * MainActivity and waits until the panel shows that track's song. The tests then press the panel's
 * controls and check where each effect lands: the play button's selection and the progress view,
 * the favourites the member service reports, and the intents the share buttons start. favourites()
 * queries that service directly, taking the member ID from the app's stored preferences.
 */
package com.quavaren.satori;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.quavaren.satori.ae.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PlayLog;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    @Rule
    public final Host host = new Host();
    private ActivityController<MainActivity> controller;
    private Fragment nowPlaying;
    private PlayLog.Play play;

    @Before
    public void setUp() throws Exception {
        // In ShadowMediaPlayer.MediaInfo the first argument is the duration and the second the
        // preparation delay in ms; the 1000 ms delay leaves a period in which the play test can
        // see the progress view.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18080/stream/station.mp3"),
                new ShadowMediaPlayer.MediaInfo(-1, 1000));
        // The nanoTime suffix makes the song title unlike any track added before, so the wait at
        // the end of setUp can only match this one.
        play = StandInServer.start().playLog.add("Aurora Vale", "Northern Lights " + System.nanoTime(), "Cabin Songs",
                "http://127.0.0.1:18080/data/wp-content/uploads/release.png");
        Host.signUp("ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The panel is a child of the home fragment, so it is found through the home fragment's
        // child manager, not the activity's.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        nowPlaying = home.getChildFragmentManager().findFragmentById(R.id.container_home_now_playing);
        // The activity is set up before the track has loaded; tests read the panel's texts only
        // after its song text matches.
        Eventually.until(() -> play.song.equals(text(R.id.text_now_playing_song)));
    }

    @After
    public void tearDown() throws Exception {
        // What the screen sent the service before the test ended reaches it first.
        Eventually.until(() -> true);
        // The activity is taken down only after that wait, so nothing it sent is left waiting when
        // it is destroyed.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) nowPlaying.getView().findViewById(id)).getText().toString();
    }

    /** The favourite markers the stand-in member service holds for the signed-in member. */
    static String favourites() throws Exception {
        // The member is kept as JSON text under "member" in the "user" preferences. The regex
        // takes its first "ID" number; with no member stored the default empty text has no match
        // and assertTrue fails.
        String member = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("member", "");
        Matcher id = Pattern.compile("\"ID\":(\\d+)").matcher(member);
        assertTrue(id.find());
        // The whole response body is returned as UTF-8 text, so callers can test it for a marker
        // with contains().
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.settings_ae_base_url)
                + "activity/feed?activityid=4434&members=" + id.group(1));
        return new String(StandInServer.readAll(url.openStream()), StandardCharsets.UTF_8);
    }

    @Test
    public void showsTheServiceTrackAndPlaysAndPausesThroughTheSession() throws Exception {
        assertEquals("Aurora Vale", text(R.id.text_now_playing_artist));
        assertEquals("Cabin Songs", text(R.id.text_now_playing_album));

        View playPause = nowPlaying.getView().findViewById(R.id.image_now_playing_play);
        View progress = nowPlaying.getView().findViewById(R.id.progress_now_playing);
        // Not selected before the click means the stream is not playing yet.
        assertFalse(playPause.isSelected());
        playPause.performClick();
        // The service buffers the stream (progress shown), then plays it.
        Eventually.until(() -> progress.getVisibility() == View.VISIBLE);
        // The two waits must come in this order: the progress view is visible only while the
        // stream is being prepared, and playing is reached when the button is selected and the
        // progress view is gone again.
        Eventually.until(() -> playPause.isSelected() && progress.getVisibility() == View.GONE);
        playPause.performClick();
        Eventually.until(() -> !playPause.isSelected());
    }

    @Test
    public void favouriteTogglesTheTrackOnTheMemberService() throws Exception {
        View favourite = nowPlaying.getView().findViewById(R.id.image_now_playing_favorite);
        // The exact JSON fragment the favourites feed holds for this track, built from its sid.
        String marker = "\"Marker\":\"" + play.sid + "\"";
        assertFalse(favourite.isSelected());
        favourite.performClick();
        // The button shows the new state at once; the app's favourites take it when the service answers.
        MemberManager member = TestApp.injected().authManager;
        // All three must hold together: the service has stored the marker, the MemberManager taken
        // from the graph lists the sid as a favourite, and the button shows it.
        Eventually.until(() -> favourites().contains(marker) && member.isFavorite(String.valueOf(play.sid))
                && favourite.isSelected());
        favourite.performClick();
        // The second click has to undo both the marker on the service and the button's selection.
        Eventually.until(() -> !favourites().contains(marker) && !favourite.isSelected());
    }

    @Test
    public void shareButtonsHandTheTrackLinkOn() throws Exception {
        String link = "/music/aurora-vale/" + play.songSlug + "/";
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.Share");
        // The package manager starts with no activity for a plain-text ACTION_SEND; registering
        // one with a matching filter lets the share intent resolve.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(sharer);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        packages.addIntentFilterForActivity(sharer, text);
        Host.installBrowser();
        ShadowActivity activity = shadowOf(controller.get());

        nowPlaying.getView().findViewById(R.id.image_now_playing_twitter).performClick();
        // getNextStartedActivity hands over started intents one at a time, so each click is
        // followed by exactly one read, in click order.
        String tweet = activity.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must open with the app's share message and close with the track's link
        // built from its slug.
        assertTrue(tweet.startsWith(nowPlaying.getString(R.string.now_playing_share_message)) && tweet.endsWith(link));
        nowPlaying.getView().findViewById(R.id.image_now_playing_google_plus).performClick();
        Uri page = activity.getNextStartedActivity().getData();
        assertEquals("plus.google.com", page.getHost());
        // The track link goes into the url query parameter of the page that is opened.
        assertTrue(page.getQueryParameter("url").endsWith(link));
        nowPlaying.getView().findViewById(R.id.image_now_playing_facebook).performClick();
        // The last share button only has to start the Facebook SDK's activity.
        assertEquals(FacebookActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    }
}

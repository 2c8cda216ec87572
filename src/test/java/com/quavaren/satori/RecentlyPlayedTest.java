/*
 * Exercises the recently played list opened from the now-playing panel. setUp adds three plays to
 * the server's play log, one 70 minutes old and two within the last moments, signs a member up,
 * opens the list in the full-content container and keeps its RecyclerView. Tests read rows by
 * child position once the bound texts show up, and check order and details, the one-hour window,
 * favourites reaching the member service, and refresh and close.
 */
package com.quavaren.satori;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavaren.satori.recentlyplayed.RecentlyPlayedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.PlayLog;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecentlyPlayedTest {
    @Rule
    public final Host host = new Host();
    private static final String ART = "http://127.0.0.1:18080/data/wp-content/uploads/release.png";
    /**
     * The log may hold plays besides the three added here, so the count check works it out from
     * the log rather than expecting a fixed number.
     */
    private final PlayLog plays = StandInServer.start().playLog;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment recent;
    private RecyclerView list;
    private PlayLog.Play older;
    private PlayLog.Play newer;

    @Before
    public void setUp() throws Exception {
        long now = System.currentTimeMillis();
        // 70 * 60000 ms puts this play 70 minutes back, outside the one-hour window; the next two
        // are 1 ms apart, so the play added last is the newest.
        plays.add("Aurora Vale", "Snowmelt", "Cabin Songs", ART, now - 70 * 60000);
        older = plays.add("The Paper Lanterns", "Small Hours", "Small Hours", ART, now - 1);
        newer = plays.add("Aurora Vale", "Driftwood", "Cabin Songs", ART, now);
        Host.signUp("ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The button sits in the now-playing panel inside the activity's view tree, so the
        // activity's findViewById reaches it.
        activity.findViewById(R.id.image_now_playing_recent).performClick();
        Eventually.until(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_main_full_content) instanceof RecentlyPlayedFragment);
        recent = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_full_content);
        list = (RecyclerView) recent.getView().findViewById(R.id.list_full_content);
    }

    @After
    public void tearDown() throws Exception {
        // What the screen sent the service before the test ended reaches it first.
        Eventually.until(() -> true);
        controller.pause().stop().destroy();
    }

    /**
     * getChildAt returns laid-out rows only, so row indexes count from the first child on screen.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLastHourNewestFirstWithTheTrackDetails() throws Exception {
        // The list can appear before its data is bound; waiting for two children and for the first
        // row's album makes the reads below see bound rows.
        Eventually.until(() -> list.getChildCount() > 1 && "Cabin Songs".equals(text(0, R.id.text_recently_played_item_album)));
        assertEquals("Driftwood", text(0, R.id.text_recently_played_item_song));
        assertEquals("Aurora Vale", text(0, R.id.text_recently_played_item_artist));
        // The expected text is built the same way: for example, a play at 21:05 formats as
        // "9:05PM", and lowercase gives "Played at 9:05pm".
        assertEquals("Played at " + new SimpleDateFormat("h:mma", Locale.US).format(new Date(newer.time)).toLowerCase(Locale.US),
                text(0, R.id.text_recently_played_item_time));
        assertEquals("Small Hours", text(1, R.id.text_recently_played_item_song));
        // Only the last hour's plays (at most 25): not the one of 70 minutes ago.
        long hourAgo = System.currentTimeMillis() - 60 * 60000;
        // For example, with only the two recent plays of this test in the log, lastHour is 2 and
        // the adapter must hold 2; with 30 plays in the last hour it must hold 25.
        long lastHour = plays.plays().stream().filter(play -> play.time >= hourAgo).count();
        assertEquals(Math.min(25, lastHour), list.getAdapter().getItemCount());
    }

    @Test
    public void favouriteAddsAndRemovesTheTrackOnTheMemberService() throws Exception {
        Eventually.until(() -> list.getChildCount() > 0 && "Cabin Songs".equals(text(0, R.id.text_recently_played_item_album)));
        View favourite = list.getChildAt(0).findViewById(R.id.button_recently_played_item_favorite);
        String marker = "\"Marker\":\"" + newer.sid + "\"";
        favourite.performClick();
        // The button shows its new state at once, without waiting; only the service's record is
        // waited for.
        assertTrue(favourite.isSelected());
        Eventually.until(() -> NowPlayingTest.favourites().contains(marker));
        favourite.performClick();
        assertFalse(favourite.isSelected());
        Eventually.until(() -> !NowPlayingTest.favourites().contains(marker));
    }

    @Test
    public void swipeRefreshShowsANewPlayAndCloseGoesBack() throws Exception {
        Eventually.until(() -> list.getChildCount() > 0 && "Driftwood".equals(text(0, R.id.text_recently_played_item_song)));
        // This play is added after the list has loaded, so it can appear only through the refresh
        // below.
        plays.add("Harbour Lights", "Tidewater", "Harbour Lights", ART);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) recent.getView().findViewById(R.id.contentView);
        // No swipe gesture is performed: the spinner is turned on by hand and onRefresh is called
        // directly, and the wait then requires the fragment to show the new play first and to turn
        // the spinner off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) recent).onRefresh();
        Eventually.until(() -> "Tidewater".equals(text(0, R.id.text_recently_played_item_song)) && !refresh.isRefreshing());

        recent.getView().findViewById(R.id.button_close).performClick();
        // Close must remove the fragment from the full-content container.
        Eventually.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_main_full_content) == null);
    }
}

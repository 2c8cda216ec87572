/*
 * Tests the tweet feed: the small one in the home screen and the full one that tapping it opens.
 * setUp signs a member up and builds MainActivity; the small feed is found through the home
 * fragment's child manager, the full one in the full-content container. Rows are read by asking
 * the adapter for a view at a position, so they need not be laid out.
 */
package com.quavaren.satori;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavaren.satori.twitter.TwitterFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwitterFeedTest {
    @Rule
    public final Host host = new Host();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.signUp("ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // What the screen sent the service before the test ended reaches it first.
        Eventually.until(() -> true);
        controller.pause().stop().destroy();
    }

    private ListView feed(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list_twitter_feed);
    }

    private String tweet(ListView list, int position) {
        // A null convertView makes the adapter build a new row, and text2 of that row holds the
        // tweet's text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text2))
                .getText().toString();
    }

    @Test
    public void homeShowsTheNewestTweetsOfTheScreenNameAndRefreshStopsTheSpinner() throws Exception {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        TwitterFeedFragment small = (TwitterFeedFragment) home.getChildFragmentManager()
                .findFragmentById(R.id.container_home_twitter_feed);
        ListView list = feed(small);
        // The adapter appears only once tweets arrive, so both null and an empty count are waited
        // past before the exact count is checked.
        Eventually.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The small feed asks for three tweets; the other account's tweet is not among them.
        assertEquals(3, list.getAdapter().getCount());
        // Rows come newest first: the first and third rows must hold these tweets.
        assertEquals("Now on air: the evening mix, with new releases until 8pm", tweet(list, 0));
        assertEquals("Send us a message through Upstream in the app and we may play it on air", tweet(list, 2));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) small.getView().findViewById(R.id.refresh_twitter_feed);
        // No swipe is performed: the spinner is turned on by hand and onRefresh is called, and the
        // fragment must turn it off when the reload ends.
        refresh.setRefreshing(true);
        small.onRefresh();
        Eventually.until(() -> !refresh.isRefreshing());
        // The reload must keep the small feed's limit of three.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void tappingTheSmallFeedOpensTheFullFeed() throws Exception {
        activity.findViewById(R.id.container_home_twitter_feed).performClick();
        Eventually.until(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_main_full_content) instanceof TwitterFeedFragment);
        Fragment full = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_full_content);
        ListView list = feed(full);
        Eventually.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The full feed holds five tweets, more than the small feed's three.
        assertEquals(5, list.getAdapter().getCount());
        // The title is checked as shown on the full feed.
        assertTrue(full.getView().findViewById(R.id.text_title).isShown());

        full.getView().findViewById(R.id.button_close).performClick();
        // Close must remove the full feed from its container.
        Eventually.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_main_full_content) == null);
    }
}

/*
 * Tests the search screen opened from the toolbar's search button. setUp adds a track to the play
 * log, signs a member up and waits until SearchFragment fills the main container. search() enters
 * the text and runs it under a tab, then waits for the loading view to go; results() binds every
 * adapter item into a new view holder and reads its title, so items are read whether or not they
 * are laid out. The assertions expect tab 0 to hold tracks, 1 posts, 2 events and 3 all of them.
 */
package com.quavaren.satori;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavaren.satori.article.ArticleFragment;
import com.quavaren.satori.search.SearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @Rule
    public final Host host = new Host();
    /**
     * Indexed by the adapter's item view type; only types 2 to 4 have a title view here, and a
     * type above 4 would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {0, 0, R.id.text_search_blog_item_title, R.id.text_search_event_item_title,
            R.id.text_search_song_item_song};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment search;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandInServer.start().playLog.add("Aurora Vale", "Polar Night", "Cabin Songs",
                "http://127.0.0.1:18080/data/wp-content/uploads/release.png");
        Host.signUp("ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.image_main_search).performClick();
        Eventually.until(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_main_content) instanceof SearchFragment);
        search = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        list = (RecyclerView) search.getView().findViewById(R.id.contentView);
    }

    @After
    public void tearDown() throws Exception {
        // What the screen sent the service before the test ended reaches it first.
        Eventually.until(() -> true);
        controller.pause().stop().destroy();
    }

    /** Searches the text under a tab (by selecting it, or by the keyboard's action for the one already selected). */
    private void search(String text, int tab) throws Exception {
        ((EditText) search.getView().findViewById(R.id.input_search)).setText(text);
        TabLayout tabs = (TabLayout) search.getView().findViewById(R.id.tabs_search_by);
        // Selecting the tab that is already selected reports no new selection to TabLayout's
        // listeners, so the keyboard's search action runs the search instead.
        if (tabs.getSelectedTabPosition() == tab) {
            ((EditText) search.getView().findViewById(R.id.input_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            tabs.getTabAt(tab).select();
        }
        // Results are read only after the loading view is gone, so they belong to this search.
        Eventually.until(() -> search.getView().findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }

    /** The title (or song) of each result row, as the list binds it. */
    private List<String> results() {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // When the list is hidden, for example while the empty state shows, the loop stops at once
        // and the result is empty.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // A new holder per item gives bound rows without scrolling, and without disturbing the
            // list's own children.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(TITLES[type])).getText().toString());
        }
        return titles;
    }

    @Test
    public void eachTabListsItsMatchesAndAllListsTracksPostsThenEvents() throws Exception {
        // Each call goes through the tab switch in search(), so one text is searched on every tab
        // in turn.
        search("Aurora Vale", 0);
        assertTrue(results().contains("Polar Night"));
        search("Aurora Vale", 1);
        assertEquals(Arrays.asList("Aurora Vale on her new record"), results());
        search("Aurora Vale", 2);
        assertEquals(Arrays.asList("Aurora Vale live"), results());
        search("Aurora Vale", 3);
        List<String> all = results();
        // For example, with results [track, post, event], size is 3 and subList(1, 3) must be the
        // post then the event, while the track at index 0 comes before index 1.
        assertEquals(Arrays.asList("Aurora Vale on her new record", "Aurora Vale live"), all.subList(all.size() - 2, all.size()));
        assertTrue(all.indexOf("Polar Night") < all.size() - 2);
    }

    @Test
    public void noMatchShowsTheEmptyStateAndAPostOpensItsArticle() throws Exception {
        // A text with no match on the all tab must show the error view with the empty-list
        // message.
        search("no such words", 3);
        TextView error = (TextView) search.getView().findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.empty_list), error.getText().toString());

        search("record", 1);
        assertEquals(Arrays.asList("Aurora Vale on her new record"), results());
        // A click needs a laid-out row, unlike results(), so the test waits for exactly one child
        // first.
        Eventually.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Eventually.until(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_main_content) instanceof ArticleFragment);
    }
}

/*
 * Robolectric tests of the events tab, which lists events from the data site of the server behind
 * the Host rule. openEvents opens the main screen, taps the second navigation label and waits
 * until an EventsFragment is in the content container with its loading view hidden. The list is
 * then measured and laid out so its rows can be read and tapped by position. A row tap starts an
 * activity with the event's link, and a refresh makes the rows already on screen inert until the
 * next layout. The error test loads with the data site pointed at a missing directory.
 */
package com.quavaren.satori.events;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavaren.satori.Eventually;
import com.quavaren.satori.Host;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.R;
import com.quavaren.satori.databinding.MainActivityBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import android.databinding.DataBindingUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {
    @Rule
    public final Host host = new Host();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.installBrowser();
        Host.signUp("Goer");
    }

    private void openEvents() throws Exception {
        activity = Host.mainScreen();
        MainActivityBinding nav = DataBindingUtil.findBinding(activity.findViewById(R.id.container_main_content));
        nav.navLabelTwo.performClick();
        // The fragment swap and the data load finish at different times, so both the fragment type
        // and the hidden loading view are waited for.
        Eventually.until(() -> content() instanceof EventsFragment
                && content().getView().findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
    }

    /**
     * This reads the text of the TextView with the given id inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEventsInStartOrderAndOpensTheirLinks() throws Exception {
        openEvents();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // Without an explicit measure and layout the RecyclerView creates no rows, so getChildAt
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(3, list.getChildCount());
        // Checking the titles by position is what tests the start order the test name refers to.
        assertEquals("Listener meet-up", text(list.getChildAt(0), R.id.text_event_item_title));
        assertEquals("Coffee and records", text(list.getChildAt(0), R.id.text_event_item_location));
        assertTrue(text(list.getChildAt(0), R.id.text_event_item_time).length() > 0);
        assertEquals("The Paper Lanterns", text(list.getChildAt(1), R.id.text_event_item_title));
        assertEquals("Aurora Vale live", text(list.getChildAt(2), R.id.text_event_item_title));

        list.getChildAt(2).performClick();
        assertEquals("http://127.0.0.1:18080/data/events/aurora-vale-live/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A tap on a row after the list is refreshed and before it is laid out again opens nothing.
        ((EventsFragment) content()).loadData(true);
        list.getChildAt(2).performClick();
        // Because the earlier intent was already taken, null here proves the tap after the refresh
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aServerErrorShowsTheErrorView() throws Exception {
        File site = host.server.dataSite.root;
        host.server.dataSite.root = new File("target/no-site");
        try {
            openEvents();
        } finally {
            // The root is restored in finally, so the real site comes back even if openEvents
            // throws; the error view was already decided during that load.
            host.server.dataSite.root = site;
        }
        TextView error = (TextView) activity.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.events_network_error), error.getText().toString());
    }
}

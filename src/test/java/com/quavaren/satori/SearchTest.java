package com.quavaren.satori;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.Event;
import com.quavaren.satori.tunegenie.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.PlayLog;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private DataManager dataManager;

    @Before
    public void setUp() {
        StandInServer.start();
        dataManager = TestApp.injected().dataManager;
    }

    @Test
    public void searchFindsTracksThenPostsThenEvents() throws Exception {
        PlayLog plays = StandInServer.start().playLog;
        long now = System.currentTimeMillis();
        plays.add("Aurora Vale", "Snowmelt", "Cabin Songs", null, now - 70 * 60000);
        PlayLog.Play play = plays.add("Aurora Vale", "Northern Lights", "Cabin Songs", null, now - 5 * 60000);
        plays.add("The Paper Lanterns", "Small Hours", "Small Hours", null, now - 2 * 60000);

        FeedsTest.Listener<DataItem> found = new FeedsTest.Listener<>();
        dataManager.search(DataManager.TYPE_ALL, "Aurora", found);
        TestApp.until(() -> found.done);

        List<String> titles = new ArrayList<>();
        for (DataItem item : found.items) {
            titles.add(item.getClass().getSimpleName() + " " + item.getTitle());
        }
        assertEquals("[Track Northern Lights, BlogPost Aurora Vale on her new record, Event Aurora Vale live]",
                titles.toString());
        Track track = (Track) found.items.get(0);
        assertEquals("http://127.0.0.1:18080/tunegenie/music/aurora-vale/northern-lights/", track.getShareLink());
        assertEquals(Long.valueOf(play.sid), track.getSid());

        FeedsTest.Listener<DataItem> none = new FeedsTest.Listener<>();
        dataManager.search(DataManager.TYPE_ALL, "Zeppelin", none);
        TestApp.until(() -> none.done);
        assertTrue(none.items.isEmpty());
    }
}

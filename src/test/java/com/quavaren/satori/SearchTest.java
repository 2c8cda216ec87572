package com.quavaren.satori;

import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;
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
import static org.junit.Assert.assertFalse;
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
        PlayLog.Play old = plays.add("Aurora Vale", "Snowmelt " + now, "Cabin Songs", null, now - 70 * 60000);
        plays.add("The Paper Lanterns", "Small Hours " + now, "Small Hours", null, now - 2 * 60000);
        PlayLog.Play play = plays.add("Aurora Vale", "Northern Lights " + now, "Cabin Songs", null, now);

        FeedsTest.Listener<DataItem> found = new FeedsTest.Listener<>();
        dataManager.search(DataManager.TYPE_ALL, "Aurora", found);
        Eventually.until(() -> found.done);

        // Tracks (the plays of the last hour, here with other tests' plays), then posts, then events.
        List<String> others = new ArrayList<>();
        List<Long> sids = new ArrayList<>();
        for (DataItem item : found.items) {
            if (item instanceof Track) {
                assertTrue(others.isEmpty());
                sids.add(((Track) item).getSid());
            } else {
                others.add(item.getClass().getSimpleName() + " " + item.getTitle());
            }
        }
        assertEquals("[BlogPost Aurora Vale on her new record, Event Aurora Vale live]", others.toString());
        assertTrue(sids.contains(play.sid));
        assertFalse(sids.contains(old.sid));
        Track track = (Track) found.items.get(sids.indexOf(play.sid));
        assertEquals("Northern Lights " + now, track.getTitle());
        assertEquals("http://127.0.0.1:18080/tunegenie/music/aurora-vale/northern-lights-" + now + "/", track.getShareLink());
    }
}

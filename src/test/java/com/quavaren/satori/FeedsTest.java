package com.quavaren.satori;

import android.os.Looper;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.tunegenie.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private List<BlogPost> posts;
    private List<DataItem> found;

    @Test
    public void postsAreFoundByLink() throws Exception {
        StandInServer.start();
        DataManager dataManager = TestApp.injected().dataManager;
        dataManager.getBlogPosts(new DataListener<BlogPost>() {
            @Override
            public void onResult(List<BlogPost> items, boolean loading) {
                // Only a final result counts: while loading is true the field stays null, so the
                // wait goes on.
                posts = loading ? null : items;
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }

            @Override
            public void onCancelled() {
            }
        });
        Eventually.until(() -> posts != null);

        BlogPost post = posts.get(0);
        // Looking a post up by its link yields the very same object, and a link the feed lacks is
        // unknown.
        assertSame(post, dataManager.getDataItemForLink(post.getLink()));
        assertFalse(dataManager.hasDataItemForLink("http://127.0.0.1:18080/data/no-such-post/"));
    }

    @Test
    public void aTrackSearchStartedWhileTheLastOneLooksUpTracksFindsThem() throws Exception {
        // One recent play whose title is the search text; its fourth value is empty.
        StandInServer.start().playLog.add("Aurora Vale", "Polar Night", "Cabin Songs", "");
        DataManager dataManager = TestApp.injected().dataManager;
        DataListener<DataItem> listener = new DataListener<DataItem>() {
            @Override
            public void onResult(List<DataItem> items, boolean loading) {
                found = items;
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }

            @Override
            public void onCancelled() {
            }
        };
        dataManager.search(DataManager.TYPE_TRACK, "Polar Night", listener);
        // The recent plays arrive and their track look-ups go out; the next search starts before they answer.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Waits in real time until a background answer is posted to the main looper, then runs
        // just that one task.
        while (looper.isIdle()) {
            Thread.sleep(10);
        }
        looper.runOneTask();
        dataManager.search(DataManager.TYPE_TRACK, "Polar Night", listener);
        Eventually.until(() -> found != null);
        // The second search must still return the track, with the play's artist.
        assertFalse(found.isEmpty());
        assertEquals("Aurora Vale", ((Track) found.get(0)).getArtist());
    }
}

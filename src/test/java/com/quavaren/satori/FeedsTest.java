package com.quavaren.satori;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.Event;
import com.quavaren.satori.data.NewRelease;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private DataManager dataManager;

    static class Listener<T> implements DataListener<T> {
        List<T> items;
        Throwable error;
        boolean done;

        @Override
        public void onResult(List<T> items, boolean loading) {
            if (!loading) {
                this.items = items;
                done = true;
            }
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onCancelled() {
        }
    }

    @Before
    public void setUp() {
        StandInServer.start();
        dataManager = TestApp.injected().dataManager;
    }

    @Test
    public void feedsDeliverTheSiteItemsAndPostsAreFoundByLink() throws Exception {
        final Listener<BlogPost> posts = new Listener<>();
        final Listener<NewRelease> releases = new Listener<>();
        final Listener<Event> events = new Listener<>();
        dataManager.getBlogPosts(posts);
        dataManager.getNewReleases(releases);
        dataManager.getEvents(events);
        Eventually.until(() -> posts.done && releases.done && events.done);

        assertEquals(3, posts.items.size());
        BlogPost post = posts.items.get(0);
        assertEquals("Aurora Vale on her new record", post.getTitle());
        assertEquals("Mina Okafor", post.getCreator());
        assertEquals("The Paper Lanterns - Small Hours", releases.items.get(1).getTitle());
        assertEquals("http://127.0.0.1:18080/data/wp-content/uploads/release.png", releases.items.get(1).getImageUrl());
        assertEquals(3, events.items.size());
        assertEquals("Listener meet-up", events.items.get(0).getName());
        assertEquals("The Paper Lanterns", events.items.get(1).getName());
        assertEquals("Aurora Vale live", events.items.get(2).getName());

        assertTrue(dataManager.hasDataItemForLink(post.getLink()));
        assertSame(post, dataManager.getDataItemForLink(post.getLink()));
        assertFalse(dataManager.hasDataItemForLink("http://127.0.0.1:18080/data/no-such-post/"));
    }
}

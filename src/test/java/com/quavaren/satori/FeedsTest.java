package com.quavaren.satori;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private List<BlogPost> posts;

    @Test
    public void postsAreFoundByLink() throws Exception {
        StandInServer.start();
        DataManager dataManager = TestApp.injected().dataManager;
        dataManager.getBlogPosts(new DataListener<BlogPost>() {
            @Override
            public void onResult(List<BlogPost> items, boolean loading) {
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
        assertSame(post, dataManager.getDataItemForLink(post.getLink()));
        assertFalse(dataManager.hasDataItemForLink("http://127.0.0.1:18080/data/no-such-post/"));
    }
}

/*
 * Loads blog posts and new releases at the same time through DataManager and shows them once both
 * lists are present. Each listener stores its list and calls deliverData, which sends a
 * CultureData to the view only when both lists are non-null. A load error from either list shows
 * the error state. Opening an item logs an analytics event and asks the AccountHost to open the
 * item's share link. dataManager and eventTracker are injected by CulturePresenterMembersInjector
 * and must be set before the view is attached or refresh runs.
 */
package com.quavaren.satori.culture;

import android.util.Log;

import com.quavaren.satori.AccountHost;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataListener;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.NewRelease;

import java.util.List;

public final class CulturePresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<CultureView> implements CultureActions {
    private static final String TAG = CulturePresenter.class.getSimpleName();

    EventTracker eventTracker;
    DataManager dataManager;

    private final AccountHost host;

    /**
     * Lists from an earlier load are kept. On a refresh, whichever listener answers first already
     * delivers, paired with the other's earlier list.
     */
    private List<BlogPost> blogPosts;
    private List<NewRelease> newReleases;

    private final DataListener<BlogPost> blogPostListener = new DataListener<BlogPost>() {
        @Override
        public void onResult(List<BlogPost> records, boolean loading) {
            // A null result is ignored and leaves the last list in place.
            if (records != null) {
                blogPosts = records;
                deliverData();
            }
        }

        @Override
        public void onError(Throwable ex) {
            Log.w(TAG, "Error loading blog posts: " + ex.getMessage(), ex);
            CultureView view = getView();
            if (view != null) {
                // Passing false shows the full error state rather than a pull-to-refresh error.
                view.showError(ex, false);
            }
        }

        @Override
        public void onCancelled() {}
    };

    private final DataListener<NewRelease> newReleaseListener = new DataListener<NewRelease>() {
        @Override
        public void onResult(List<NewRelease> records, boolean loading) {
            if (records != null) {
                newReleases = records;
                deliverData();
            }
        }

        @Override
        public void onError(Throwable ex) {
            Log.w(TAG, "Error loading new released: " + ex.getMessage(), ex);
            CultureView view = getView();
            if (view != null) {
                view.showError(ex, false);
            }
        }

        @Override
        public void onCancelled() {}
    };

    CulturePresenter(AccountHost host) {
        this.host = host;
    }

    @Override
    public void attachView(CultureView view) {
        super.attachView(view);
        // Later events from this tracker carry "Culture" as their source.
        eventTracker.setSource("Culture");
    }

    @Override
    public void openBlogPost(BlogPost item) {
        eventTracker.logParamEvent("Culture_Item", "PostName", item.getTitle());
        host.openLink(item.getShareLink());
    }

    @Override
    public void openNewRelease(NewRelease item) {
        eventTracker.logParamEvent("New_Music_Item", "AlbumSong", item.getTitle());
        host.openLink(item.getShareLink());
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops both queries so their results no longer reach this presenter.
        dataManager.cancelBlogPostQuery(blogPostListener);
        dataManager.cancelNewReleaseQuery(newReleaseListener);
    }

    @Override
    public void refresh() {
        CultureView view = getView();
        if (view != null) {
            // The loading state is shown only if a view is attached. The queries start either way.
            view.showLoading(false);
        }
        dataManager.getBlogPosts(blogPostListener);
        dataManager.getNewReleases(newReleaseListener);
    }

    private void deliverData() {
        CultureView view = getView();
        if (view != null && blogPosts != null && newReleases != null) {
            view.setData(new CultureData(blogPosts, newReleases));
            view.showContent();
        }
    }
}

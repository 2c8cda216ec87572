/*
 * Looks up one article by its link in DataManager, pushes its title and HTML to ArticleView, and
 * logs link and share events. dataManager and analytics are assigned from outside after
 * construction. loadArticle must succeed before onShare, because onShare reads item.
 */
package com.quavaren.satori.article;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;

public final class ArticlePresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<ArticleView> implements ArticlePresenter {

    private final String link;
    /**
     * Null until loadArticle finds a match for link.
     */
    private DataItem item;

    /**
     * Package-private so ArticlePresenterImplMembersInjector can assign it.
     */
    DataManager dataManager;

    EventTracker analytics;

    ArticlePresenterImpl(String link) {
        this.link = link;
    }

    @Override
    public void onLinkClicked(Uri uri) {
        // The event is logged even when no view is attached.
        analytics.logParamEvent("External_URL", "URL", uri.toString());
        if (getView() != null) {
            getView().openLink(uri);
        }
    }

    @Override
    public void onPageLoaded() {
        ArticleView view = getView();
        if (view != null) {
            view.setLoading(false);
            view.reloadContent();
        }
    }

    @Override
    public void onShare() {
        analytics.logParamEvent("Share", "URL", link);
        if (getView() != null) {
            // The shared text is the title, a newline, then the share link.
            getView().shareText(item.getTitle() + "\n" + item.getShareLink());
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void loadArticle() {
        ArticleView view = getView();
        // Without injection, or while detached, the call does nothing at all.
        if (view != null && dataManager != null) {
            item = dataManager.getDataItemForLink(link);
            if (item != null) {
                // Loading is switched on before the content loads; onPageLoaded switches it off.
                view.setLoading(true);
                view.showTitle(item.getTitle());
                view.loadContent(item.getContent());

                // The source tag follows the item type. Any other type sets it to null.
                switch (item.getDataType()) {
                    case DataManager.TYPE_NEW_RELEASE:
                        analytics.setSource("New_Music_Item");
                        break;
                    case DataManager.TYPE_BLOG_POST:
                        analytics.setSource("Culture_Item");
                        break;
                    default:
                        analytics.setSource(null);
                        break;
                }
            } else {
                view.showError();
            }
        }
    }
}

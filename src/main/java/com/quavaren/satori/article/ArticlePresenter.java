/*
 * Events the article fragment forwards to its presenter: loading, link taps, page completion and
 * sharing.
 */
package com.quavaren.satori.article;

import android.net.Uri;

public interface ArticlePresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<ArticleView> {
    void loadArticle();
    void onLinkClicked(Uri uri);
    void onPageLoaded();
    void onShare();
}

package com.quavaren.satori.article;

import android.net.Uri;

/**
 * Loading, link handling and sharing for one article.
 */
public interface ArticlePresenter extends com.b.a.a.d_2<ArticleView> {
    void loadArticle();
    void onLinkClicked(Uri uri);
    void onPageLoaded();
    void onShare();
}

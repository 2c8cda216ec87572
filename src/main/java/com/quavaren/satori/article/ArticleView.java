/*
 * Screen operations ArticlePresenterImpl calls on the article screen; ArticleFragment implements
 * them with its WebView and toolbar.
 */
package com.quavaren.satori.article;

import android.net.Uri;

interface ArticleView extends com.hannesdorfmann.mosby.mvp.MvpView {
    void setLoading(boolean loading);
    void reloadContent();
    void openLink(Uri uri);
    void showTitle(String title);
    void loadContent(String html);
    void showError();
    void shareText(String shareLink);
}

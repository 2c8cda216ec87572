/*
 * Presenter contract for the culture screen: open a tapped post or release, or reload both lists.
 */
package com.quavaren.satori.culture;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.NewRelease;

interface CultureActions extends com.hannesdorfmann.mosby.mvp.MvpPresenter<CultureView> {
    void openBlogPost(BlogPost item);

    void openNewRelease(NewRelease item);

    void refresh();
}

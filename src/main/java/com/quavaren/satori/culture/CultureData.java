/*
 * Pairs the blog post and new release lists that CulturePresenter hands to the view together once
 * both have loaded.
 */
package com.quavaren.satori.culture;

import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.NewRelease;

import java.util.List;

class CultureData {
    final List<BlogPost> posts;
    final List<NewRelease> newReleases;

    CultureData(List<BlogPost> posts, List<NewRelease> newReleases) {
        this.posts = posts;
        this.newReleases = newReleases;
    }
}

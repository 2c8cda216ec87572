/*
 * Maps layouts to their generated binding classes for the data binding runtime. getLayoutId turns
 * a root view's tag into a layout id, and getDataBinder turns that id plus the view into the
 * matching binding by calling that binding's static bind with the given component. An id or tag
 * outside the listed layouts yields null or 0, so the caller gets no binding for it. The overload
 * taking several views and convertBrIdToString return null for every input.
 */
package android.databinding;

import com.quavaren.satori.R;
import com.quavaren.satori.databinding.*;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the already inflated root view to the binding's bind, which ties the binding
     * to that view; for example R.layout.fragment_home with its view gives a HomeFragmentBinding.
     * A layout is only bound when it has both a case here and a tag in getLayoutId.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_image_viewer:
                return ImageViewerActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return LoginActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return MainActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_video_viewer:
                return VideoViewerActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_account:
                return AccountFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_full_content:
                return FullContentFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                return HomeFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_now_playing:
                return NowPlayingFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_search:
                return SearchFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_twitter_feed:
                return TwitterFeedFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_upstream:
                return UpstreamFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_web_content:
                return WebContentFragmentBinding.bind(view, bindingComponent);
            case R.layout.item_blog_post:
                return BlogPostItemBinding.bind(view, bindingComponent);
            case R.layout.item_event:
                return EventItemBinding.bind(view, bindingComponent);
            case R.layout.item_new_release:
                return ItemNewReleaseBinding.bind(view, bindingComponent);
            case R.layout.item_new_releases_container:
                return ItemNewReleasesContainerBinding.bind(view, bindingComponent);
            case R.layout.item_recently_played:
                return ItemRecentlyPlayedBinding.bind(view, bindingComponent);
            case R.layout.item_search_blog:
                return ItemSearchBlogBinding.bind(view, bindingComponent);
            case R.layout.item_search_event:
                return ItemSearchEventBinding.bind(view, bindingComponent);
            case R.layout.item_search_song:
                return ItemSearchSongBinding.bind(view, bindingComponent);
            case R.layout.partial_login_form_sign_in:
                return PartialLoginFormSignInBinding.bind(view, bindingComponent);
            case R.layout.partial_login_form_sign_up:
                return PartialLoginFormSignUpBinding.bind(view, bindingComponent);
            case R.layout.partial_login_new:
                return PartialLoginNewBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed, including the 0 that getLayoutId returns for an unknown
        // tag, so callers must be ready for null.
        return null;
    }

    /**
     * Always returns null, whatever the views or id, so no layout here is bound from an array of
     * roots.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * The tag of each layout's root is its resource path with the suffix _0; for example
     * "layout/item_event_0" gives R.layout.item_event. A null tag is checked first because a
     * switch on a null String throws NullPointerException.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_image_viewer_0": return R.layout.activity_image_viewer;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_video_viewer_0": return R.layout.activity_video_viewer;
            case "layout/fragment_account_0": return R.layout.fragment_account;
            case "layout/fragment_full_content_0": return R.layout.fragment_full_content;
            case "layout/fragment_home_0": return R.layout.fragment_home;
            case "layout/fragment_now_playing_0": return R.layout.fragment_now_playing;
            case "layout/fragment_search_0": return R.layout.fragment_search;
            case "layout/fragment_twitter_feed_0": return R.layout.fragment_twitter_feed;
            case "layout/fragment_upstream_0": return R.layout.fragment_upstream;
            case "layout/fragment_web_content_0": return R.layout.fragment_web_content;
            case "layout/item_blog_post_0": return R.layout.item_blog_post;
            case "layout/item_event_0": return R.layout.item_event;
            case "layout/item_new_release_0": return R.layout.item_new_release;
            case "layout/item_new_releases_container_0": return R.layout.item_new_releases_container;
            case "layout/item_recently_played_0": return R.layout.item_recently_played;
            case "layout/item_search_blog_0": return R.layout.item_search_blog;
            case "layout/item_search_event_0": return R.layout.item_search_event;
            case "layout/item_search_song_0": return R.layout.item_search_song;
            case "layout/partial_login_form_sign_in_0": return R.layout.partial_login_form_sign_in;
            case "layout/partial_login_form_sign_up_0": return R.layout.partial_login_form_sign_up;
            case "layout/partial_login_new_0": return R.layout.partial_login_new;
        }
        // 0 is never a valid resource id, so it marks an unknown tag.
        return 0;
    }

    /**
     * Always returns null, for any id.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}

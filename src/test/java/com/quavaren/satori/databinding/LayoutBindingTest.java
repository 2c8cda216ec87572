package com.quavaren.satori.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.design.widget.TabItem;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quavaren.satori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LayoutBindingTest {

    private final Object[][] layouts = {
            {R.layout.activity_image_viewer, ImageViewerActivityBinding.class},
            {R.layout.activity_login, LoginActivityBinding.class},
            {R.layout.activity_main, MainActivityBinding.class},
            {R.layout.activity_video_viewer, VideoViewerActivityBinding.class},
            {R.layout.fragment_account, AccountFragmentBinding.class},
            {R.layout.fragment_full_content, FullContentFragmentBinding.class},
            {R.layout.fragment_home, HomeFragmentBinding.class},
            {R.layout.fragment_now_playing, NowPlayingFragmentBinding.class},
            {R.layout.fragment_search, SearchFragmentBinding.class},
            {R.layout.fragment_twitter_feed, TwitterFeedFragmentBinding.class},
            {R.layout.fragment_upstream, UpstreamFragmentBinding.class},
            {R.layout.fragment_web_content, WebContentFragmentBinding.class},
            {R.layout.item_blog_post, BlogPostItemBinding.class},
            {R.layout.item_event, EventItemBinding.class},
            {R.layout.item_new_release, ItemNewReleaseBinding.class},
            {R.layout.item_new_releases_container, ItemNewReleasesContainerBinding.class},
            {R.layout.item_recently_played, ItemRecentlyPlayedBinding.class},
            {R.layout.item_search_blog, ItemSearchBlogBinding.class},
            {R.layout.item_search_event, ItemSearchEventBinding.class},
            {R.layout.item_search_song, ItemSearchSongBinding.class},
            {R.layout.partial_login_form_sign_in, PartialLoginFormSignInBinding.class},
            {R.layout.partial_login_form_sign_up, PartialLoginFormSignUpBinding.class},
            {R.layout.partial_login_new, PartialLoginNewBinding.class},
    };

    @Test
    public void eachLayoutInflatesIntoItsBindingWithEveryViewBound() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Object[] layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], parent, false);
            assertSame(layout[1], binding.getClass());
            assertBound(binding);
        }

        // The Satori widgets take Catamaran from the assets, bold for a bold style.
        AccountFragmentBinding account = DataBindingUtil.inflate(inflater, R.layout.fragment_account, parent, false);
        assertEquals("fonts/Catamaran-Bold.ttf", fontOf(account.loggedInAsText.getTypeface()));
        assertEquals("fonts/Catamaran-Regular.ttf", fontOf(account.notificationsDescriptionText.getTypeface()));
        PartialLoginFormSignInBinding signIn = DataBindingUtil.inflate(inflater, R.layout.partial_login_form_sign_in, parent, false);
        assertEquals("fonts/Catamaran-Regular.ttf", fontOf(signIn.buttonSignUp.getTypeface()));
        assertEquals("fonts/Catamaran-Regular.ttf", fontOf(signIn.inputEmail.getTypeface()));
        SearchFragmentBinding search = DataBindingUtil.inflate(inflater, R.layout.fragment_search, parent, false);
        assertEquals("fonts/Catamaran-Regular.ttf", fontOf(search.searchInput.getTypeface()));
    }

    /** Every view or included binding the class holds is there; TabLayout takes its TabItems in as tabs. */
    private static void assertBound(ViewDataBinding binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getDeclaredFields()) {
            Class<?> type = field.getType();
            if (Modifier.isStatic(field.getModifiers()) || type == TabItem.class
                    || !(View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type))) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (value instanceof ViewDataBinding) {
                assertBound((ViewDataBinding) value);
            }
        }
    }

    private static String fontOf(Typeface typeface) {
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}

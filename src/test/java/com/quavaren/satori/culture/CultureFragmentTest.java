/*
 * Robolectric tests of the culture tab, whose feeds come from the data site of the server behind
 * the Host rule. openCulture opens the main screen, taps the first navigation label and waits
 * until a CultureFragment fills the content container and its loading view is hidden. It then
 * measures and lays out the list so its rows exist and can be read by position: row 0 holds a
 * nested list of new releases, and row 2 is the blog post these tests expect. Tapping either kind
 * of item replaces the content with an ArticleFragment. The error test points the data site at a
 * missing directory for the first load only.
 */
package com.quavaren.satori.culture;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavaren.satori.Eventually;
import com.quavaren.satori.Host;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.R;
import com.quavaren.satori.article.ArticleFragment;
import com.quavaren.satori.databinding.MainActivityBinding;
import com.quavaren.satori.databinding.WebContentFragmentBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import android.databinding.DataBindingUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CultureFragmentTest {
    @Rule
    public final Host host = new Host();
    private MainActivity activity;
    private MainActivityBinding nav;

    @Before
    public void setUp() throws Exception {
        Host.signUp("Reader");
    }

    private RecyclerView openCulture() throws Exception {
        activity = Host.mainScreen();
        nav = DataBindingUtil.findBinding(activity.findViewById(R.id.container_main_content));
        nav.navLabelOne.performClick();
        // Both conditions are needed: the fragment swap and the feed loading finish at different
        // times, and the loading view is hidden only once loading ends.
        Eventually.until(() -> content() instanceof CultureFragment
                && content().getView().findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // A RecyclerView that has not been measured and laid out has no child views, so getChildAt
        // would return null. The fixed 1080 by 4000 size gives room for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * This looks up the container again on every call, so callers see whichever fragment has most
     * recently replaced the content.
     */
    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
    }

    @Test
    public void showsReleasesAndPostsAndAPostOpensAsAnArticle() throws Exception {
        RecyclerView list = openCulture();
        // The first row of the outer list holds its own horizontal RecyclerView of new releases,
        // which was laid out along with its parent.
        RecyclerView releases = (RecyclerView) list.getChildAt(0).findViewById(R.id.list_new_releases);
        assertEquals("Northern Static - Low Tide",
                ((TextView) releases.getChildAt(0).findViewById(R.id.text_new_release_title)).getText().toString());
        View post = list.getChildAt(2);
        assertEquals("Aurora Vale on her new record",
                ((TextView) post.findViewById(R.id.text_blog_post_title)).getText().toString());
        assertTrue(((TextView) post.findViewById(R.id.text_blog_post_description)).getText().length() > 0);

        post.performClick();
        // Idling runs the transaction the click posted; without it the content would still be the
        // CultureFragment.
        shadowOf(getMainLooper()).idle();
        assertTrue(content() instanceof ArticleFragment);
        WebContentFragmentBinding article = DataBindingUtil.findBinding(activity.findViewById(R.id.web_content_content));
        assertEquals("Aurora Vale on her new record", ((TextView) activity.findViewById(R.id.text_main_title)).getText().toString());
        // The shadow WebView records the last loadDataWithBaseURL call, so this checks the article
        // body was handed over as HTML data.
        assertTrue(shadowOf((WebView) article.webView).getLastLoadDataWithBaseURL().data.contains("one song a week"));
        article.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The shared text is read from the intent wrapped inside the chooser and must end with the
        // post's address on the local test server.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("http://127.0.0.1:18080/data/2017/06/aurora-vale-new-record/"));
    }

    @Test
    public void aReleaseOpensAsAnArticle() throws Exception {
        RecyclerView releases = (RecyclerView) openCulture().getChildAt(0).findViewById(R.id.list_new_releases);
        releases.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content() instanceof ArticleFragment);
        assertEquals("Northern Static - Low Tide", ((TextView) activity.findViewById(R.id.text_main_title)).getText().toString());
    }

    @Test
    public void aServerErrorShowsTheErrorViewWhichLoadsAgain() throws Exception {
        File site = host.server.dataSite.root;
        // Every request to the data site now fails, because this directory holds no files.
        host.server.dataSite.root = new File("target/no-site");
        try {
            openCulture();
            // Both feeds have failed (the screen logs each): no request to the broken site is still on its way.
            Eventually.until(() -> ShadowLog.getLogsForTag("CulturePresenter").size() == 2);
        } finally {
            // The root is put back in finally, even if the wait throws, so the retry at the end
            // loads from the real site and shows content.
            host.server.dataSite.root = site;
        }
        TextView error = (TextView) activity.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.culture_network_error), error.getText().toString());
        // Tapping the error view loads the feeds again; this time they succeed, so the content
        // list becomes visible.
        error.performClick();
        Eventually.until(() -> activity.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
    }
}

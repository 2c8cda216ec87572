/*
 * Starts MainActivity inside the Host rule and checks where it leads. Without a member it hands
 * over to LoginActivity and finishes. After Host.signUp it shows HomeFragment, and clicks on the
 * bottom bar's views swap the fragment in the main content container. content() reads that
 * container from the support fragment manager. Every click is followed by a looper idle, so that
 * posted work the click causes, such as a fragment change, runs before the checks.
 */
package com.quavaren.satori;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quavaren.satori.account.AccountFragment;
import com.quavaren.satori.culture.CultureFragment;
import com.quavaren.satori.databinding.MainActivityBinding;
import com.quavaren.satori.events.EventsFragment;
import com.quavaren.satori.login.LoginActivity;
import com.quavaren.satori.nowplaying.NowPlayingFragment;
import com.quavaren.satori.player.UpstreamFragment;
import com.quavaren.satori.twitter.TwitterFeedFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Host host = new Host();
    @Test
    public void withNoMemberLoginOpensAndMainFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withMemberHomeHoldsNowPlayingAndTwitterFeed() throws Exception {
        Host.signUp("Home");
        // The launched screen must stay open and hold HomeFragment, whose child manager holds both
        // nested fragments.
        MainActivity activity = Host.mainScreen();
        assertFalse(activity.isFinishing());
        Fragment home = content(activity);
        assertTrue(home instanceof HomeFragment);
        FragmentManager children = home.getChildFragmentManager();
        assertTrue(children.findFragmentById(R.id.container_home_now_playing) instanceof NowPlayingFragment);
        assertTrue(children.findFragmentById(R.id.container_home_twitter_feed) instanceof TwitterFeedFragment);
    }

    @Test
    public void bottomBarSwitchesTabsAndTogglesAccountAndUpstream() throws Exception {
        Host.signUp("Tabs");
        MainActivity activity = Host.mainScreen();
        MainActivityBinding nav = DataBindingUtil.findBinding(activity.findViewById(R.id.container_main_content));

        // The labels choose top-level tabs, and only the chosen label is selected.
        nav.navLabelOne.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof CultureFragment);
        assertTrue(nav.navLabelOne.isSelected() && !nav.navLabelThree.isSelected());
        nav.navLabelTwo.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof EventsFragment);
        assertTrue(nav.navLabelTwo.isSelected() && !nav.navLabelOne.isSelected());

        // navigationIconHome puts AccountFragment on the back stack; a second click takes it off
        // again, back to EventsFragment, and clears the selection.
        nav.navigationIconHome.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof AccountFragment);
        assertTrue(nav.navigationIconHome.isSelected());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        nav.navigationIconHome.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof EventsFragment);
        assertFalse(nav.navigationIconHome.isSelected());

        // navigationIconAccount shows UpstreamFragment; navigationIconFeeds then returns to
        // EventsFragment and leaves the back stack empty.
        nav.navigationIconAccount.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof UpstreamFragment);
        assertTrue(nav.navigationIconAccount.isSelected());
        nav.navigationIconFeeds.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof EventsFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // navLabelThree returns to HomeFragment and moves the selection away from navLabelTwo.
        nav.navLabelThree.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(content(activity) instanceof HomeFragment);
        assertTrue(nav.navLabelThree.isSelected() && !nav.navLabelTwo.isSelected());
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
    }
}

/*
 * Signs up a new member through MemberManager and follows favourites through the local broadcasts
 * the app sends. The receiver turns each broadcast into the action name after its package prefix,
 * plus the favourite's sid when there is one, giving entries such as "ACTION_FAVORITE_UPDATED
 * 1001". Each step waits for the broadcast count to grow by one and then checks isFavorite. A
 * second MemberManager shows that the server kept the changes.
 */
package com.quavaren.satori;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quavaren.satori.ae.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final List<String> broadcasts = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sid = intent.getStringExtra("EXTRA_FAVORITE_SID");
            broadcasts.add(intent.getAction().substring("com.quavaren.satori.".length()) + (sid == null ? "" : " " + sid));
        }
    };

    /**
     * The server starts and the receiver is registered before the test body, so the reload that
     * follows sign-up is caught.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        IntentFilter filter = new IntentFilter("com.quavaren.satori.ACTION_FAVORITE_UPDATED");
        filter.addAction("com.quavaren.satori.ACTION_FAVORITES_RELOADED");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        // Unregistered after each test, so the receiver and its list do not outlive the test.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    @Test
    public void favouritesAreAddedRemovedAndReloadedFromTheServer() throws Exception {
        MemberManager memberManager = MemberTest.newMemberManager();
        MemberTest.signUp(memberManager, "fav" + System.nanoTime() + "@example.com");
        // Broadcast 0 is the reload after sign-up; 1 and 2 are the two additions and 3 is the
        // removal.
        Eventually.until(() -> broadcasts.contains("ACTION_FAVORITES_RELOADED"));

        memberManager.addFavorite("1001", "{\"song\":\"Low Tide\"}");
        Eventually.until(() -> broadcasts.size() == 2);
        memberManager.addFavorite("1002", "{}");
        Eventually.until(() -> broadcasts.size() == 3);
        assertEquals("ACTION_FAVORITE_UPDATED 1001", broadcasts.get(1));
        assertTrue(memberManager.isFavorite("1001"));
        assertTrue(memberManager.isFavorite("1002"));

        memberManager.removeFavorite("1001");
        Eventually.until(() -> broadcasts.size() == 4);
        assertEquals("ACTION_FAVORITE_UPDATED 1001", broadcasts.get(3));
        assertFalse(memberManager.isFavorite("1001"));

        // getMember on a fresh manager brings broadcast 4, the reload, after which only 1002 is a
        // favourite.
        MemberManager restarted = MemberTest.newMemberManager();
        restarted.getMember();
        Eventually.until(() -> broadcasts.size() == 5);
        assertEquals("ACTION_FAVORITES_RELOADED", broadcasts.get(4));
        assertTrue(restarted.isFavorite("1002"));
        assertFalse(restarted.isFavorite("1001"));

        // The server answers 124 for a favourite it already holds; the app takes that as added.
        restarted.addFavorite("1002", "{}");
        Eventually.until(() -> broadcasts.size() == 6);
        assertEquals("ACTION_FAVORITE_UPDATED 1002", broadcasts.get(5));
        assertTrue(restarted.isFavorite("1002"));
    }
}

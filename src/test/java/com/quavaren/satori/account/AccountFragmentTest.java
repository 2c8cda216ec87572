/*
 * Robolectric tests of the account screen that the main screen's home icon opens. Each test signs
 * up a fresh member, opens the main screen and then the account screen through openAccount, clicks
 * its buttons and checks the text shown, the intents the activity starts and the shared
 * preferences left behind. started() waits for an activity that is started later, after the server
 * behind the Host rule has answered. The bug report test reads the intent queue straight after the
 * click, so that chooser must be started during the click itself.
 */
package com.quavaren.satori.account;

import android.content.Intent;
import android.net.Uri;

import com.quavaren.satori.Eventually;
import com.quavaren.satori.Host;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.R;
import com.quavaren.satori.databinding.AccountFragmentBinding;
import com.quavaren.satori.databinding.MainActivityBinding;
import com.quavaren.satori.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.databinding.DataBindingUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    @Rule
    public final Host host = new Host();
    private String email;
    private MainActivity activity;
    private MainActivityBinding nav;
    private AccountFragmentBinding account;

    @Before
    public void setUp() throws Exception {
        Host.installBrowser();
        email = Host.signUp("Ada");
        activity = Host.mainScreen();
        // The navigation binding is found through the main content container and kept, because
        // openAccount clicks its home icon on every call.
        nav = DataBindingUtil.findBinding(activity.findViewById(R.id.container_main_content));
        openAccount();
    }

    private void openAccount() throws Exception {
        nav.navigationIconHome.performClick();
        // Idling the main looper runs the fragment transaction the click posted, so the account
        // views exist before they are looked up.
        shadowOf(getMainLooper()).idle();
        // The binding is looked up again on every call, so after a reopen the fields point at the
        // views now on screen.
        account = DataBindingUtil.findBinding(activity.findViewById(R.id.text_account_logged_in_as));
    }

    /** The activity the screen starts once the stand-in has answered. */
    private Intent started() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so polling with it does not consume
        // the intent the next line returns.
        Eventually.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsMemberAndVersionAndKeepsTheNotificationsSetting() throws Exception {
        // The expected email is the one Host.signUp returned in setUp, so this checks the
        // signed-up member is the one shown.
        assertEquals(activity.getString(R.string.account_logged_in_as_format, email), account.loggedInAsText.getText().toString());
        assertEquals(activity.getString(R.string.account_app_version_format, "1.0"), account.appVersionText.getText().toString());
        assertTrue(account.notificationsSwitch.isChecked());
        account.notificationsSwitch.performClick();
        // The screen is left and then opened again, so the unchecked switch has to still read
        // unchecked once the account views are found afresh.
        nav.navigationIconHome.performClick();
        shadowOf(getMainLooper()).idle();
        openAccount();
        assertFalse(account.notificationsSwitch.isChecked());
    }

    @Test
    public void favoritesAndProfileOpenWithAFreshToken() throws Exception {
        account.favoritesButton.performClick();
        Uri favorites = started().getData();
        // clearQuery drops the accessToken parameter, so only the base address is compared with
        // the string resource.
        assertEquals(activity.getString(R.string.settings_ae_favorites), favorites.buildUpon().clearQuery().build().toString());
        account.profileButton.performClick();
        Uri profile = started().getData();
        assertEquals(activity.getString(R.string.settings_ae_profile), profile.buildUpon().clearQuery().build().toString());
        assertFalse(profile.getQueryParameter("accessToken").isEmpty());
        // Comparing the two tokens shows the second click fetched its own token rather than
        // reusing the first.
        assertFalse(profile.getQueryParameter("accessToken").equals(favorites.getQueryParameter("accessToken")));
    }

    @Test
    public void logOutClearsTheMemberAndOpensLogin() throws Exception {
        account.logoutButton.performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("EXTRA_START_WITH_LOG_IN", false));
        // Mode 0 is MODE_PRIVATE; a null result means the "member" key is gone from the "user"
        // preferences.
        assertNull(activity.getSharedPreferences("user", 0).getString("member", null));
    }

    @Test
    public void reportABugOpensAnEmailChooser() throws Exception {
        account.reportBugButton.performClick();
        // No wait is needed here, unlike started(), because the chooser is already queued when the
        // click returns.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.settings_report_a_bug_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}

/*
 * Robolectric tests of the login screen, which works against the member service and Spotify token
 * issuer of the server behind the Host rule. open builds and resumes the activity, with or without
 * the log-in intent, and binds its layout. The logIn and signUp helpers walk the intro panels to a
 * form, fill it in and submit it. Results then come back either as the main screen being started
 * while this one finishes, or as a dialog tagged "alert". Social log-ins are driven by handing a
 * result back to the activity-for-result request that the button started.
 */
package com.quavaren.satori.login;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quavaren.satori.Eventually;
import com.quavaren.satori.Host;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.R;
import com.quavaren.satori.databinding.LoginActivityBinding;
import com.jacobsmedia.view.DatePickerDialogFragment;
import com.spotify.sdk.android.auth.AuthorizationResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.databinding.DataBindingUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Host host = new Host();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private LoginActivityBinding binding;

    private void open(boolean logIn) {
        // createIntent gives the log-in intent; a plain intent opens the screen with nothing
        // extra.
        Intent intent = logIn ? LoginActivity.createIntent(RuntimeEnvironment.getApplication())
                : new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // setup() takes the activity through create, start and resume, so the views are live
        // before the binding is looked up.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
        binding = DataBindingUtil.findBinding(activity.findViewById(R.id.login_background_video));
    }

    private void assertMainScreenOpened() throws Exception {
        // The screen finishes once it has started the main screen, so waiting for isFinishing
        // means the intent is already queued.
        Eventually.until(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertAlert(int message) throws Exception {
        Eventually.until(() -> activity.getSupportFragmentManager().findFragmentByTag("alert") != null);
        // The helper waits for a dialog tagged "alert", reads the message view inside it, and
        // checks that no activity was started alongside it.
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals(activity.getString(message),
                ((TextView) alert.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void logIn(String email, String password) {
        // The visibility check on the next line confirms that clicking termsText on the second
        // intro panel is what shows the sign-in form.
        binding.partialLoginNewSecond.termsText.performClick();
        assertEquals(View.VISIBLE, binding.partialLoginFormSignIn.getRoot().getVisibility());
        binding.partialLoginFormSignIn.inputEmail.setText(email);
        binding.partialLoginFormSignIn.inputPassword.setText(password);
        // buttonSignUp is the submit button inside the sign-in form.
        binding.partialLoginFormSignIn.buttonSignUp.performClick();
    }

    @Test
    public void emailLogInOpensTheMainScreen() throws Exception {
        String email = Host.signUp("Login");
        open(true);
        logIn(email, "secret");
        assertMainScreenOpened();
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsItsAlert() throws Exception {
        String email = Host.signUp("Wrong");
        open(true);
        logIn(email, "not the password");
        assertAlert(R.string.login_log_in_failed_bad_credentials_message);
        // The first dialog is removed with commitNow, so the next assertAlert cannot find the old
        // dialog and pass on it.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("alert")).commitNow();
        logIn(email, "");
        // Submitting with an empty password is expected to show login_missing_email_message.
        assertAlert(R.string.login_missing_email_message);
    }

    private void signUp(String first, String email) throws Exception {
        open(false);
        // Opening without the log-in intent and clicking termsText on the first intro panel shows
        // the sign-up form, as the next line checks.
        binding.partialLoginNewFirst.termsText.performClick();
        assertEquals(View.VISIBLE, binding.partialLoginFormSignUp.getRoot().getVisibility());
        binding.partialLoginFormSignUp.inputFirstName.setText(first);
        binding.partialLoginFormSignUp.inputLastName.setText("Tester");
        binding.partialLoginFormSignUp.inputEmail.setText(email);
        binding.partialLoginFormSignUp.inputPassword.setText("secret");
        binding.partialLoginFormSignUp.inputDateOfBirth.requestFocus();
        // Focusing the date field opens a picker tagged "date picker" once the looper has run.
        shadowOf(getMainLooper()).idle();
        DatePickerDialogFragment picker =
                (DatePickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date picker");
        // The month is zero-based, so 2 means March. The regex accepts 3/7/1990, 7/3/1990 or
        // 1990/3/7, whichever order the locale uses.
        picker.onDateSet(null, 1990, 2, 7);
        assertTrue(binding.partialLoginFormSignUp.inputDateOfBirth.getText().toString().matches("(3/7|7/3)/1990|1990/3/7"));
        binding.partialLoginFormSignUp.groupGender.check(R.id.button_login_form_gender_female);
        binding.partialLoginFormSignUp.inputZipCode.setText("10001");
        binding.partialLoginFormSignUp.buttonSignUp.performClick();
    }

    @Test
    public void emailSignUpRegistersAndOpensTheMainScreen() throws Exception {
        // nanoTime makes the address new on each run, so the server does not answer that the
        // account exists.
        signUp("New", "new" + System.nanoTime() + "@example.com");
        assertMainScreenOpened();
    }

    @Test
    public void signUpWithAnExistingEmailOrNoNameShowsItsAlert() throws Exception {
        // Host.signUp returns the email of an account it has just created, so this sign-up
        // collides with it.
        signUp("Again", Host.signUp("Taken"));
        assertAlert(R.string.login_sign_up_failed_account_exists_message);
        // signUp calls open again, which replaces activity and binding, so the second alert is
        // looked up on the new screen.
        signUp("", "nameless@example.com");
        assertAlert(R.string.login_missing_name_message);
    }

    @Test
    public void spotifyResultLogsInThroughTheMemberService() throws Exception {
        // The issued token is placed in the fragment of the redirect address below, as a Spotify
        // implicit-grant answer carries it.
        String token = host.server.spotify.issueToken("spotify" + System.nanoTime(), "spotify" + System.nanoTime() + "@example.com",
                "1990-03-07", "Spotify Listener");
        open(false);
        binding.partialLoginNewFirst.loginButton.performClick();
        Bundle response = new Bundle();
        response.putParcelable("response", AuthorizationResponse.fromUri(
                Uri.parse("satori://spotify-callback#access_token=" + token + "&token_type=Bearer&expires_in=3600")));
        // The request the login button started is handed back with its own intent, so the result
        // matches that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_AUTH_RESPONSE", response));
        assertMainScreenOpened();
    }

    @Test
    public void twitterResultLogsInThroughTheMemberService() throws Exception {
        open(false);
        binding.partialLoginNewFirst.rightLogo.performClick();
        // One nanoTime value makes the token, user id and email unique, so each run logs in as a
        // new member.
        long id = System.nanoTime();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("token", "t" + id)
                .putExtra("secret", "s").putExtra("user_id", id).putExtra("screen_name", "tweeter")
                .putExtra("email", "tweeter" + id + "@example.com"));
        assertMainScreenOpened();
    }

    @Test
    public void cancelledFacebookOrSpotifyResultLeavesTheScreenAsItWas() throws Exception {
        open(false);
        binding.partialLoginNewFirst.bottomLogo.performClick();
        // Each provider button's request is answered with RESULT_CANCELED and no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        binding.partialLoginNewFirst.loginButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        // A cancelled result must leave the first panel visible, the progress bar gone and no
        // alert showing.
        assertEquals(View.VISIBLE, binding.partialLoginNewFirst.getRoot().getVisibility());
        assertEquals(View.GONE, binding.partialLoginFormSignIn.progressBar.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void modeToggleFormsBackAndLinks() throws Exception {
        Host.installBrowser();
        open(false);
        binding.partialLoginNewFirst.signUpText.performClick();
        assertEquals(View.VISIBLE, binding.partialLoginNewSecond.getRoot().getVisibility());
        // The first panel is made INVISIBLE rather than GONE once the second panel shows.
        assertEquals(View.INVISIBLE, binding.partialLoginNewFirst.getRoot().getVisibility());
        binding.partialLoginNewSecond.termsText.performClick();
        assertEquals(View.VISIBLE, binding.partialLoginFormSignIn.getRoot().getVisibility());
        // Back from the sign-in form returns to the second panel; textLinkPrimary does the same
        // below.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, binding.partialLoginNewSecond.getRoot().getVisibility());
        binding.partialLoginNewSecond.termsText.performClick();
        binding.partialLoginFormSignIn.textLinkPrimary.performClick();
        assertEquals(View.VISIBLE, binding.partialLoginNewSecond.getRoot().getVisibility());

        binding.partialLoginNewSecond.forgotPasswordText.performClick();
        // Each link opens its string resource as the intent's data: forgotPasswordText the
        // forgot-password page, leftLogo the terms and textLinkSecondary the privacy policy.
        assertEquals(activity.getString(R.string.settings_forgot_password_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
        binding.partialLoginNewSecond.leftLogo.performClick();
        assertEquals(activity.getString(R.string.settings_terms_of_service_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
        binding.partialLoginFormSignIn.textLinkSecondary.performClick();
        assertEquals(activity.getString(R.string.settings_privacy_policy_link),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingTheScreenReleasesTheStartupVideo() {
        MediaPlayer[] video = new MediaPlayer[1];
        // The listener keeps the player the screen creates while open runs, so its final state can
        // be checked after the screen is destroyed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> video[0] = player);
        open(false);
        controller.destroy();
        // END is the state a MediaPlayer reaches after release(), so destroying the screen must
        // release the video.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(video[0]).getState());
    }
}

package com.quavaren.satori.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.api.Error;
import com.quavaren.satori.databinding.LoginActivityBinding;
import com.jacobsmedia.view.AlertDialogFragment;
import com.jacobsmedia.view.DatePickerDialogFragment;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationRequest;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

/**
 * Hosts four overlapping screens (welcome, log-in options, sign-up, email log-in), with exactly
 * one VISIBLE at a time, and forwards user actions and SDK results to the LoginPresenter.
 */
public class LoginActivity extends com.b.a.a.a_2 implements LoginView {

    private static final String EXTRA_START_WITH_LOG_IN = "EXTRA_START_WITH_LOG_IN";
    /**
     * Must differ from the request codes the Facebook and Twitter SDKs use, since onActivityResult
     * hands every result to all three handlers.
     */
    private static final int RC_SPOTIFY_LOGIN = 7434;

    /**
     * The extra makes the activity open on the log-in options instead of the welcome screen, and
     * the presenter is built with the same flag.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, LoginActivity.class)
                .putExtra(EXTRA_START_WITH_LOG_IN, true);
    }

    private LoginActivityBinding binding;

    private CallbackManager callbackManager;
    private TwitterAuthClient twitterAuthClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE keeps insets fixed when system bars show or hide, so the layout does
            // not jump.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        binding = (LoginActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.welcomeLayout.setPresenter((LoginPresenter) o);
        binding.logInLayout.setPresenter((LoginPresenter) o);
        binding.signUpLayout.setPresenter((LoginPresenter) o);
        binding.emailLogInLayout.setPresenter((LoginPresenter) o);

        binding.signUpLayout.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gender;
                // Any id other than the three gender buttons is sent as "none".
                switch (binding.signUpLayout.genderGroup.getCheckedId()) {
                    case R.id.button_login_form_gender_male: gender = "male"; break;
                    case R.id.button_login_form_gender_female: gender = "female"; break;
                    case R.id.button_login_form_gender_other: gender = "other"; break;
                    default: gender = "none";
                }

                ((LoginPresenter) o).onSignUpSubmitted(
                        binding.signUpLayout.firstNameInput.getText().toString(),
                        binding.signUpLayout.lastNameInput.getText().toString(),
                        binding.signUpLayout.dobInput.getText().toString(),
                        binding.signUpLayout.countryInput.getText().toString(),
                        gender,
                        binding.signUpLayout.emailInput.getText().toString(),
                        binding.signUpLayout.passwordInput.getText().toString()
                );
            }
        });

        binding.emailLogInLayout.logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) o).onLogInSubmitted(
                        binding.emailLogInLayout.emailInput.getText().toString(),
                        binding.emailLogInLayout.passwordInput.getText().toString()
                );
            }
        });


        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(R.string.login_already_have_an_account))
                .append(" ");
        // Taken after the space so only the sign-in words are coloured.
        final int signInStart = spannableBuilder.length();
        spannableBuilder.append(getString(R.string.login_sign_in));
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from picking
        // up the colour.
        spannableBuilder.setSpan(
                new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(this, R.color.textColorAccent)),
                signInStart,
                spannableBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.welcomeLayout.signInText.setText(spannableBuilder);

        binding.logInLayout.logInWithEmailButton.setText(R.string.login_log_in_with_email);
        binding.logInLayout.createAccountButton.setText(R.string.login_create_an_account);

        // When the field gains focus, hand its text to the presenter and move focus on to the password field
        binding.signUpLayout.emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((LoginPresenter) o).onEmailChanged(binding.signUpLayout.emailInput.getText().toString());
                    binding.signUpLayout.passwordInput.requestFocus();
                }
            }
        });

        // Same state as showLogInForm, set without a transition because nothing is on screen yet.
        if (getIntent().getBooleanExtra(EXTRA_START_WITH_LOG_IN, false)) {
            binding.welcomeLayout.getRoot().setVisibility(View.INVISIBLE);
            binding.logInLayout.getRoot().setVisibility(View.VISIBLE);
            binding.signUpLayout.getRoot().setVisibility(View.INVISIBLE);
            binding.emailLogInLayout.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every show* method sets all four layouts, keeping exactly one visible; onBackPressed reads
     * these visibilities to decide where to go. INVISIBLE keeps each layout's space, and the
     * delayed transition animates the swap.
     */
    @Override
    public void showWelcome() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.welcomeLayout.getRoot().setVisibility(View.VISIBLE);
        binding.logInLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.signUpLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.emailLogInLayout.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLogInForm() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.welcomeLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.logInLayout.getRoot().setVisibility(View.VISIBLE);
        binding.signUpLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.emailLogInLayout.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSignUpForm() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.welcomeLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.logInLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.signUpLayout.getRoot().setVisibility(View.VISIBLE);
        binding.emailLogInLayout.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showForgotPasswordForm() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.welcomeLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.logInLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.signUpLayout.getRoot().setVisibility(View.INVISIBLE);
        binding.emailLogInLayout.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void openTermsOfService() {
        openLink(R.string.settings_terms_of_service_link);
    }

    @Override
    public void openPrivacyPolicy() {
        openLink(R.string.settings_privacy_policy_link);
    }

    @Override
    public void openForgotPasswordLink() {
        openLink(R.string.settings_forgot_password_link);
    }

    @Override
    public void showMissingNameError() {
        AlertDialogFragment.newInstance(R.string.login_missing_information_title, R.string.login_missing_name_message, false)
                .show(getSupportFragmentManager(), "alert");
    }

    @Override
    public void showMissingEmailError() {
        AlertDialogFragment.newInstance(R.string.login_missing_information_title, R.string.login_missing_email_message, false)
                .show(getSupportFragmentManager(), "alert");
    }

    @Override
    public void logInWithFacebook() {
        // The CallbackManager is created on first use and reused; onActivityResult skips it while
        // it is still null.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                ((LoginPresenter) o).onFacebookCancelled();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                ((LoginPresenter) o).handleFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onError(FacebookException error) {
                ((LoginPresenter) o).handleFacebookError(error);
            }
        });
        // Asks only for public_profile and email read permissions; the result arrives through
        // onActivityResult into the callback registered above.
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void logInWithTwitter() {
        // Kept in a field because onActivityResult must pass it the result, and the presenter
        // receives it along with the session.
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }
        twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                ((LoginPresenter) o).handleTwitterSession(twitterAuthClient, result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                ((LoginPresenter) o).handleTwitterError(exception);
            }
        });
    }

    @Override
    public void logInWithSpotify() {
        // TOKEN asks Spotify to return an access token directly. The callback string must match
        // the redirect URI registered for the client id, or the login fails.
        AuthenticationRequest request =
                new AuthenticationRequest.Builder(
                        getString(R.string.settings_spotify_key),
                        AuthenticationResponse.Type.TOKEN,
                        getString(R.string.settings_spotify_callback))
                .setScopes(new String[]{"user-read-email", "user-read-birthdate"})
                .build();

        AuthenticationClient.openLoginActivity(this, RC_SPOTIFY_LOGIN, request);
    }

    @Override
    public void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so Back from the main screen does not return to login.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are fanned out to each SDK that has been used; each checks the request code
        // itself.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        if (twitterAuthClient != null) twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        // getResponse turns cancelled or failed results into a response object, which the
        // presenter handles in every case.
        if (requestCode == RC_SPOTIFY_LOGIN) {
            ((LoginPresenter) o).handleSpotifyResponse(AuthenticationClient.getResponse(resultCode, data));
        }
    }

    @Override
    public void showDatePicker(int year, int month, int day) {
        DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(R.string.login_date_of_birth, year, month, day);
        datePicker.setOnDateSetListener(new DatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                ((LoginPresenter)o).onDateSelected(year, month, day);
            }
        });
        datePicker.show(getSupportFragmentManager(), "date picker");
    }

    @Override
    public void onBackPressed() {
        // Email log-in goes back to the log-in options and sign-up goes back to welcome; from
        // welcome or the log-in options Back falls through to the default behaviour.
        if (binding.emailLogInLayout.getRoot().getVisibility() == View.VISIBLE) {
            ((LoginPresenter) o).onBackNavigated();
            showLogInForm();
        } else if (binding.signUpLayout.getRoot().getVisibility() == View.VISIBLE) {
            ((LoginPresenter) o).onBackNavigated();
            showWelcome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public com.b.a.a.d_2 h() {
        return providePresenter();
    }

    public LoginPresenter providePresenter() {
        // The presenter gets the same start-with-log-in flag as onCreate, and its dependencies are
        // injected before it is returned.
        LoginPresenterImpl presenter = new LoginPresenterImpl(getIntent().getBooleanExtra(EXTRA_START_WITH_LOG_IN, false));
        ((SatoriApplication) getApplication()).getAppComponent().inject(presenter);
        return presenter;
    }

    @Override
    public void showProgress(boolean visible) {
        // Both forms' spinners are toggled together, whichever form is showing; hidden ones use
        // GONE.
        if (visible) {
            binding.signUpLayout.progress.setVisibility(View.VISIBLE);
            binding.emailLogInLayout.progress.setVisibility(View.VISIBLE);
        } else {
            binding.signUpLayout.progress.setVisibility(View.GONE);
            binding.emailLogInLayout.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignUpError(Error error) {
        // Code 60 gets a fixed account-exists message; any other code shows the server's message
        // text.
        if (error.getCode() == 60) {
            AlertDialogFragment.newInstance(R.string.login_sign_up_failed_title, R.string.login_sign_up_failed_account_exists_message, false)
                    .show(getSupportFragmentManager(), "alert");
        } else {
            AlertDialogFragment.newInstance(getString(R.string.login_sign_up_failed_title), error.getMessage(), false)
                    .show(getSupportFragmentManager(), "alert");
        }

    }

    @Override
    public void showLogInError(Error error) {
        // Code 176 gets a fixed bad-credentials message; other codes show the server's message
        // text.
        if (error.getCode() == 176) {
            AlertDialogFragment.newInstance(R.string.login_log_in_failed_title, R.string.login_log_in_failed_bad_credentials_message, false)
                    .show(getSupportFragmentManager(), "alert");
        } else {
            AlertDialogFragment.newInstance(getString(R.string.login_log_in_failed_title), error.getMessage(), false)
                    .show(getSupportFragmentManager(), "alert");
        }
    }

    @Override
    public void showEmail(String email) {
        binding.signUpLayout.emailInput.setText(email);
    }

    /**
     * Does nothing when no installed app can open the URL, which avoids ActivityNotFoundException.
     */
    private void openLink(int urlResource) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlResource)));
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }
}

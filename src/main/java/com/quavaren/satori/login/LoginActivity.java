/*
 * Runs a login and registration screen that shows one of four panels at a time: two social sign-in
 * panels and two email forms. User actions go to a presenter. The presenter answers through the
 * view methods, which switch panels, show alerts, a date picker or progress, and launch Facebook,
 * Twitter or Spotify authorization. Results from those external flows return through SDK callbacks
 * or onActivityResult and are handed back to the presenter. The binding set in onCreate must exist
 * before any view method runs, and a completed login replaces this screen with the main one.
 */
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
import com.quavaren.satori.ae.Error;
import com.quavaren.satori.databinding.LoginActivityBinding;
import com.jacobsmedia.view.AlertDialogFragment;
import com.jacobsmedia.view.DatePickerDialogFragment;
import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

/**
 * The listeners built in onCreate use the presenter field that MvpActivity fills from
 * createPresenter, so they reach the same presenter that receives SDK results.
 */
public class LoginActivity extends com.hannesdorfmann.mosby.mvp.MvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * When this extra is true, the screen opens on the social-login panel instead of the
     * social-registration panel. The same flag is passed to the presenter's constructor.
     */
    private static final String EXTRA_START_WITH_LOG_IN = "EXTRA_START_WITH_LOG_IN";
    /**
     * Request code that picks out the Spotify result among all results reaching onActivityResult.
     */
    private static final int RC_SPOTIFY_LOGIN = 7434;

    /**
     * Always sets the start-with-login flag to true. An intent built without this method reads the
     * flag as false and opens on the registration panel.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, LoginActivity.class)
                .putExtra(EXTRA_START_WITH_LOG_IN, true);
    }

    private LoginActivityBinding binding;

    /**
     * Created on the first Facebook login and then reused. While it is still null,
     * onActivityResult skips it.
     */
    private CallbackManager callbackManager;
    /**
     * Created on the first Twitter login and reused after that. It is also passed to the presenter
     * along with the session.
     */
    private TwitterAuthClient twitterAuthClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Every view method below dereferences this binding, so it must be set before the
        // presenter calls back.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The two social panels get the presenter as their listener, and the two forms get it as
        // their view model, so taps inside those layouts go straight to the presenter.
        binding.partialLoginNewFirst.setListener(presenter);
        binding.partialLoginNewSecond.setListener(presenter);
        binding.partialLoginFormSignUp.setViewModel(presenter);
        binding.partialLoginFormSignIn.setViewModel(presenter);

        binding.partialLoginFormSignUp.buttonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gender;
                // Maps the checked id to a gender string. Any id not listed here yields "none".
                switch (binding.partialLoginFormSignUp.groupGender.getCheckedId()) {
                    case R.id.button_login_form_gender_male: gender = "male"; break;
                    case R.id.button_login_form_gender_female: gender = "female"; break;
                    case R.id.button_login_form_gender_other: gender = "other"; break;
                    default: gender = "none";
                }

                // Every field is sent as raw text without checks. The date of birth is whatever
                // setDateOfBirth last wrote into the field.
                presenter.onSignUpSubmitted(
                        binding.partialLoginFormSignUp.inputFirstName.getText().toString(),
                        binding.partialLoginFormSignUp.inputLastName.getText().toString(),
                        binding.partialLoginFormSignUp.inputEmail.getText().toString(),
                        binding.partialLoginFormSignUp.inputPassword.getText().toString(),
                        gender,
                        binding.partialLoginFormSignUp.inputDateOfBirth.getText().toString(),
                        binding.partialLoginFormSignUp.inputZipCode.getText().toString()
                );
            }
        });

        // The sign-in form's submit button sends only the email and password to the login handler.
        binding.partialLoginFormSignIn.buttonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLogInSubmitted(
                        binding.partialLoginFormSignIn.inputEmail.getText().toString(),
                        binding.partialLoginFormSignIn.inputPassword.getText().toString()
                );
            }
        });


        // Builds the "already have an account" text followed by a space and then the sign-in text,
        // with only the sign-in part coloured.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(R.string.login_already_have_an_account))
                .append(" ");
        // The start is taken after the space, so the space stays uncoloured. For example, a
        // 24-character prefix plus the space gives a start of 25, and the span covers 25 up to the
        // end.
        final int signInStart = spannableBuilder.length();
        spannableBuilder.append(getString(R.string.login_sign_in));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text that is later inserted at either edge from taking
        // the accent colour.
        spannableBuilder.setSpan(
                new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(this, R.color.textColorAccent)),
                signInStart,
                spannableBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.partialLoginNewFirst.signUpText.setText(spannableBuilder);

        // Reuses the second panel's text views for the email-login and create-account captions.
        binding.partialLoginNewSecond.termsText.setText(R.string.login_log_in_with_email);
        binding.partialLoginNewSecond.signUpText.setText(R.string.login_create_an_account);

        // When the field gains focus, hand its text to the presenter and move focus on to the zip code field
        binding.partialLoginFormSignUp.inputDateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Passes the field's current text, which can be empty before any date has been
                    // picked.
                    presenter.onDateOfBirthClicked(binding.partialLoginFormSignUp.inputDateOfBirth.getText().toString());
                    // Moving focus away at once means the field never keeps focus. A later tap
                    // therefore gains focus again and fires this listener again.
                    binding.partialLoginFormSignUp.inputZipCode.requestFocus();
                }
            }
        });

        // Same state as showSocialLogin, set without a transition because nothing is on screen yet.
        if (getIntent().getBooleanExtra(EXTRA_START_WITH_LOG_IN, false)) {
            binding.partialLoginNewFirst.getRoot().setVisibility(View.INVISIBLE);
            binding.partialLoginNewSecond.getRoot().setVisibility(View.VISIBLE);
            binding.partialLoginFormSignUp.getRoot().setVisibility(View.INVISIBLE);
            binding.partialLoginFormSignIn.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSocialRegistration() {
        // beginDelayedTransition has to come before the visibility changes so that they are
        // animated rather than applied instantly.
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.partialLoginNewFirst.getRoot().setVisibility(View.VISIBLE);
        binding.partialLoginNewSecond.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignUp.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignIn.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSocialLogin() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.partialLoginNewFirst.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginNewSecond.getRoot().setVisibility(View.VISIBLE);
        binding.partialLoginFormSignUp.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignIn.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmailRegistration() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.partialLoginNewFirst.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginNewSecond.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignUp.getRoot().setVisibility(View.VISIBLE);
        binding.partialLoginFormSignIn.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmailLogin() {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.partialLoginNewFirst.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginNewSecond.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignUp.getRoot().setVisibility(View.INVISIBLE);
        binding.partialLoginFormSignIn.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showTermsOfService() {
        openLink(R.string.settings_terms_of_service_link);
    }

    @Override
    public void showPrivacyPolicy() {
        openLink(R.string.settings_privacy_policy_link);
    }

    @Override
    public void showForgotPassword() {
        openLink(R.string.settings_forgot_password_link);
    }

    @Override
    public void showNameRequired() {
        AlertDialogFragment.newInstance(R.string.login_missing_information_title, R.string.login_missing_name_message, false)
                .show(getSupportFragmentManager(), "alert");
    }

    @Override
    public void showEmailPasswordRequired() {
        AlertDialogFragment.newInstance(R.string.login_missing_information_title, R.string.login_missing_email_message, false)
                .show(getSupportFragmentManager(), "alert");
    }

    @Override
    public void startFacebookLogin() {
        // The callback manager is created lazily so that onActivityResult only forwards results to
        // it once a Facebook login has started.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                presenter.onFacebookCancelled();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                presenter.handleFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onError(FacebookException error) {
                presenter.handleFacebookError(error);
            }
        });
        // Requests the public profile and email permissions. The outcome comes back through
        // onActivityResult into callbackManager and then to the callback registered above.
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void startTwitterLogin() {
        if (twitterAuthClient == null) {
            twitterAuthClient = new TwitterAuthClient();
        }
        // The outcome of authorize also arrives through onActivityResult, which is why the client
        // is kept in a field rather than a local variable.
        twitterAuthClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                presenter.handleTwitterSession(twitterAuthClient, result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                presenter.handleTwitterError(exception);
            }
        });
    }

    @Override
    public void startSpotifyLogin() {
        // Builds a request for a token response with email and birthdate scopes. The client key
        // and redirect URI come from string resources.
        AuthorizationRequest request =
                new AuthorizationRequest.Builder(
                        getString(R.string.settings_spotify_key),
                        AuthorizationResponse.Type.TOKEN,
                        getString(R.string.settings_spotify_callback))
                .setScopes(new String[]{"user-read-email", "user-read-birthdate"})
                .build();

        // The result returns to onActivityResult tagged with RC_SPOTIFY_LOGIN.
        AuthorizationClient.openLoginActivity(this, RC_SPOTIFY_LOGIN, request);
    }

    @Override
    public void onLoginComplete() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so Back from the main screen does not
        // return to login.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to whichever SDK clients exist. Only the Spotify result is
        // routed here by request code.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        if (twitterAuthClient != null) twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SPOTIFY_LOGIN) {
            // The response is built and passed on whatever resultCode is, so cancellation reaches
            // the presenter as a response too.
            presenter.handleSpotifyResponse(AuthorizationClient.getResponse(resultCode, data));
        }
    }

    @Override
    public void showDatePicker(int year, int month, int day) {
        // The year, month and day are passed through unchanged. The presenter gets the picked
        // values back in the same form through onDateSet.
        DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(R.string.login_date_of_birth, year, month, day);
        datePicker.setOnDateSetListener(new DatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                presenter.onDateSelected(year, month, day);
            }
        });
        datePicker.show(getSupportFragmentManager(), "date picker");
    }

    @Override
    public void onBackPressed() {
        // Back from an email form returns to its matching social panel after notifying the
        // presenter. Back from either social panel falls through to the default behaviour.
        if (binding.partialLoginFormSignIn.getRoot().getVisibility() == View.VISIBLE) {
            presenter.onBackNavigated();
            showSocialLogin();
        } else if (binding.partialLoginFormSignUp.getRoot().getVisibility() == View.VISIBLE) {
            presenter.onBackNavigated();
            showSocialRegistration();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter is built with the same start flag as the layout, then receives its
        // dependencies from the application component before it is returned. This requires the
        // application object to be a SatoriApplication.
        LoginPresenter2 presenter = new LoginPresenter2(getIntent().getBooleanExtra(EXTRA_START_WITH_LOG_IN, false));
        ((SatoriApplication) getApplication()).getAppComponent().injectLoginPresenter(presenter);
        return presenter;
    }

    @Override
    public void showProgress(boolean visible) {
        // Both forms' progress bars change together, whichever form is on screen. A hidden bar is
        // GONE and takes no space.
        if (visible) {
            binding.partialLoginFormSignUp.progressBar.setVisibility(View.VISIBLE);
            binding.partialLoginFormSignIn.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.partialLoginFormSignUp.progressBar.setVisibility(View.GONE);
            binding.partialLoginFormSignIn.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRegistrationError(Error error) {
        // An existing account gets a fixed localized message. Any other code shows the error's own
        // message under the same title.
        if (error.getCode() == Error.CODE_ACCOUNT_EXISTS) {
            AlertDialogFragment.newInstance(R.string.login_sign_up_failed_title, R.string.login_sign_up_failed_account_exists_message, false)
                    .show(getSupportFragmentManager(), "alert");
        } else {
            AlertDialogFragment.newInstance(getString(R.string.login_sign_up_failed_title), error.getMessage(), false)
                    .show(getSupportFragmentManager(), "alert");
        }

    }

    @Override
    public void showLoginError(Error error) {
        // Bad credentials get a fixed localized message. Any other code shows the error's own
        // message.
        if (error.getCode() == Error.CODE_BAD_CREDENTIALS) {
            AlertDialogFragment.newInstance(R.string.login_log_in_failed_title, R.string.login_log_in_failed_bad_credentials_message, false)
                    .show(getSupportFragmentManager(), "alert");
        } else {
            AlertDialogFragment.newInstance(getString(R.string.login_log_in_failed_title), error.getMessage(), false)
                    .show(getSupportFragmentManager(), "alert");
        }
    }

    @Override
    public void setDateOfBirth(String date) {
        binding.partialLoginFormSignUp.inputDateOfBirth.setText(date);
    }

    private void openLink(int urlResource) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlResource)));
        // If no installed app can handle the URL, nothing happens, and startActivity is never
        // reached with an intent that cannot be resolved.
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }
}

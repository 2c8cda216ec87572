/*
 * Lists what the login presenter asks of its screen: switching between social, email,
 * password-reset and legal pages, flagging missing fields, starting each provider's login, showing
 * progress, picking a date of birth, and reporting errors or completion.
 */
package com.quavaren.satori.login;

import com.quavaren.satori.ae.Error;

/**
 * The login screen as LoginPresenter2 drives it.
 */
interface LoginView extends com.hannesdorfmann.mosby.mvp.MvpView {
    void showSocialRegistration();
    void showSocialLogin();
    void showEmailRegistration();
    void showEmailLogin();
    void showForgotPassword();
    void showPrivacyPolicy();
    void showTermsOfService();
    void showNameRequired();
    void showEmailPasswordRequired();
    void startFacebookLogin();
    void startTwitterLogin();
    void startSpotifyLogin();
    void showProgress(boolean visible);
    void setDateOfBirth(String date);
    void showDatePicker(int year, int month, int day);
    void showRegistrationError(Error error);
    void showLoginError(Error error);
    void onLoginComplete();
}

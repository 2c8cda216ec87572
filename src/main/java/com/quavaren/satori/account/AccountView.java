/*
 * Operations the account presenter calls on its screen: showing state, sending a bug report and
 * opening pages.
 */
package com.quavaren.satori.account;

interface AccountView extends com.hannesdorfmann.mosby.mvp.MvpView {
    void setNotificationsEnabled(boolean enabled);

    void showLoggedInAs(String displayName);

    void sendBugReport();

    void openProfile(String accessToken);

    void openFavorites(String accessToken);
}

/*
 * Declares the account screen actions the view can trigger, plus refreshView for redrawing stored
 * account state.
 */
package com.quavaren.satori.account;

public interface AccountPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<AccountView> {
    void loadFavorites();

    void setNotificationsEnabled(boolean enabled);

    void loadProfile();

    void logout();

    void reportBug();

    void refreshView();
}

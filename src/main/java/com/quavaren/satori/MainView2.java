package com.quavaren.satori;

public interface MainView2 extends com.hannesdorfmann.mosby.mvp.MvpView {
    void showUserName(String displayName);
    void setRefreshing(boolean refreshing);
    void setProfileVisible(boolean visible);
    /**
     * AccountFragment sets this to true from its onStart callback.
     */
    void setSignedOut(boolean signedOut);
}

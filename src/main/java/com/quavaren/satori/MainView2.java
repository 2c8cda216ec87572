package com.quavaren.satori;

public interface MainView2 extends com.hannesdorfmann.mosby.mvp.MvpView {
    void setToolbarTitle(String title);
    void setBackButtonVisible(boolean visible);
    void setMusicSelected(boolean selected);
    /**
     * AccountFragment sets this to true from its onStart callback.
     */
    void setAccountSelected(boolean selected);
}

/*
 * Presenter contract for the main screen's navigation clicks and toggles, play/pause, logout and
 * back, added to PlayerView<MainView>.
 */
package com.quavaren.satori;

public interface HomePresenter extends PlayerView<MainView> {
    void onCultureClick();
    void onAccountToggled(boolean selected);
    void onEventsClick();
    void onUpstreamToggled(boolean selected);
    void onMusicClick();
    void onPlayPauseClick();
    void onLogout();

    void onBackPressed();
}

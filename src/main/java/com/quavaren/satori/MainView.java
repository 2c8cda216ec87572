/*
 * Extends MainView2 with the calls that switch sections, show or hide the account and music views,
 * show the playing state and go back.
 */
package com.quavaren.satori;

/**
 * The main screen as HomePresenterImpl drives it; the fragments use the MainView2 part.
 */
public interface MainView extends MainView2 {
    void showPlayingState();
    void hidePlayingState();
    void showCulture();
    void showEvents();
    void showHome();
    void showAccount();
    void hideAccount();
    void showMusic();
    void hideMusic();
    void goBack();
}

/*
 * What RecentlyPlayedFragment asks of its presenter: loading tracks and closing.
 */
package com.quavaren.satori.recentlyplayed;

interface RecentlyPlayedPresenter extends com.hannesdorfmann.mosby.mvp.MvpPresenter<RecentTracksView> {
    void loadTracks(boolean pullToRefresh);

    void onCloseClicked();
}

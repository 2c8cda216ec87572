package com.quavaren.satori.recentlyplayed;

interface RecentlyPlayedPresenter extends com.b.a.a.d_2<RecentTracksView> {
    /**
     * pullToRefresh is true for a swipe refresh and false for the first load.
     */
    void loadTracks(boolean pullToRefresh);

    void onRetryClicked();
}

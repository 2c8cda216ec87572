package com.quavaren.satori.recentlyplayed;

import com.quavaren.satori.tunegenie.RecentTrack;

import java.util.List;

/**
 * An {@link com.b.a.a.b.c_2} that manages displaying a list of recent tracks
 * along with loading and error states.
 */
interface RecentTracksView extends com.b.a.a.b.c_2<List<RecentTrack>> {
    /**
     * Called from RecentTracksPresenter.onRetryClicked when a() is non-null.
     */
    void showRefreshing();
}

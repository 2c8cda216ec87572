package com.quavaren.satori.recentlyplayed;

import com.quavaren.satori.tunegenie.RecentTrack;

import java.util.List;

/**
 * An {@link com.hannesdorfmann.mosby.mvp.lce.MvpLceView} that manages displaying a list of recent tracks
 * along with loading and error states.
 */
interface RecentTracksView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<List<RecentTrack>> {
    /**
     * Called from RecentTracksPresenter.onCloseClicked when getView() is non-null.
     */
    void close();
}

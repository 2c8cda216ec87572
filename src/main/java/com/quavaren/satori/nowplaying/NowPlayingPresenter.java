/*
 * Actions the now-playing screen sends its presenter, added to the playback callbacks inherited
 * from PlayerView, with NowPlayingView as the view type.
 */
package com.quavaren.satori.nowplaying;

import com.quavaren.satori.PlayerView;

public interface NowPlayingPresenter extends PlayerView<NowPlayingView> {

    void refreshTrack();

    void onFavoriteUpdated(String sid);

    void onPlayPauseClicked();

    void onFacebookShareClicked();

    void onTwitterShareClicked();

    void onGooglePlusShareClicked();

    void setFavorite(boolean on);

    void onRecentlyPlayedClicked();
}

package com.quavaren.satori.nowplaying;

import android.net.Uri;

/**
 * Package-private calls the now-playing presenter makes on its screen: track text and artwork,
 * favorite button, play state, sharing and opening a URI.
 */
interface NowPlayingView extends com.hannesdorfmann.mosby.mvp.MvpView {

    void showTrack(String song, String artist, String album, String artworkUrl);

    void openUri(Uri uri);

    void setFavoriteSelected(boolean selected);

    void hideFavorite();

    void showLoading();

    void showPlaying();

    void showStopped();

    void shareOnFacebook(String url);

    void shareOnTwitter(String url);
}

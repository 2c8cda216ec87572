/*
 * Keeps the current track's sid, share URL and playback controller, and forwards them to the view
 * only while one is attached, since every view call is guarded by a getView() null check. Track
 * and playback updates arrive through the PlayerView callbacks, favorite changes through the
 * fragment's broadcast receiver, and clicks from the screen. Favorites are read and changed
 * through MemberManager. player, dataManager and analytics are set by
 * NowPlayingPresenterMembersInjector and must be set before attachView().
 */
package com.quavaren.satori.nowplaying;

import android.net.Uri;
import android.text.TextUtils;

import com.quavaren.satori.AccountHost;
import com.quavaren.satori.PlaybackController;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.ae.MemberManager;

public final class NowPlayingPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<NowPlayingView> implements
        NowPlayingPresenter {

    private final AccountHost host;

    /**
     * Package-private so the injector can assign these; all are null until injectMembers() runs.
     */
    MemberManager player;
    DataManager dataManager;

    EventTracker analytics;

    /**
     * Null until setController(); onPlayPauseClicked() ignores taps while it is null.
     */
    private PlaybackController playerState;
    /**
     * Null when the track has no sid; the favorite button is then hidden and setFavorite() and
     * refreshTrack() do nothing.
     */
    private String trackSid;
    private String shareUrl;

    NowPlayingPresenterImpl(AccountHost host) {
        this.host = host;
    }

    @Override
    public void attachView(NowPlayingView view) {
        super.attachView(view);
        analytics.setSource("Music");
        player.refreshFavoritesIfStale();
    }

    @Override
    public void setController(PlaybackController state) {
        this.playerState = state;
        // Playback state is remembered even with no view attached. While loading, the view's
        // showLoading shows the progress bar; once playing, showPlaying keeps the button selected
        // without the bar.
        if (getView() != null) {
            // Not playing wins over loading, so a null or stopped controller always shows stopped;
            // isLoading() is consulted only for a playing controller, e.g. playing and loading
            // gives showLoading().
            if (state == null || !state.isPlaying()) {
                getView().showStopped();
            } else if (state.isLoading()) {
                getView().showLoading();
            } else {
                getView().showPlaying();
            }
        }
    }

    @Override
    public void onFavoriteUpdated(String sid) {
        // Updates for other tracks are ignored, as is any update while no track sid is known.
        if (trackSid != null && trackSid.equals(sid) && getView() != null) {
            getView().setFavoriteSelected(player.isFavorite(sid));
        }
    }

    @Override
    public void showLoading() {
        if (getView() != null) {
            getView().showLoading();
        }
    }

    @Override
    public void showPlaying() {
        if (getView() != null) {
            getView().showPlaying();
        }
    }

    @Override
    public void showPaused() {
        if (getView() != null) {
            getView().showStopped();
        }
    }

    @Override
    public void showTrack(String song,
            String artist,
            String album,
            String artworkUrl,
            String shareUrl,
            String trackSid)
    {
        // Fetch high res artwork
        if (artworkUrl != null) {
            // Every 100x100 in the URL becomes 600x600, e.g. .../100x100bb.jpg becomes
            // .../600x600bb.jpg; URLs without it pass through.
            artworkUrl = artworkUrl.replace("100x100", "600x600");
        }
        // Stored even with no view attached, so later share and favorite clicks use the latest
        // track.
        this.shareUrl = shareUrl;
        this.trackSid = trackSid;
        NowPlayingView view = getView();
        if (view != null) {
            view.showTrack(song, artist, album, artworkUrl);
            if (trackSid == null) {
                view.hideFavorite();
            } else {
                view.setFavoriteSelected(player.isFavorite(trackSid));
            }
        }
    }

    @Override
    public void onFacebookShareClicked() {
        // TextUtils.isEmpty() treats null and empty alike, so a track without a share URL makes
        // the share buttons do nothing.
        if (!TextUtils.isEmpty(shareUrl) && getView() != null) {
            analytics.logEventWithSource("Facebook_Share");
            getView().shareOnFacebook(shareUrl);
        }
    }

    @Override
    public void onTwitterShareClicked() {
        if (!TextUtils.isEmpty(shareUrl) && getView() != null) {
            analytics.logEventWithSource("Twitter_Share");
            getView().shareOnTwitter(shareUrl);
        }
    }

    @Override
    public void onGooglePlusShareClicked() {
        if (!TextUtils.isEmpty(shareUrl) && getView() != null) {
            analytics.logEventWithSource("GooglePlus_Share");
            // appendQueryParameter() percent-encodes shareUrl, so its own ? and & cannot break the
            // outer query.
            final Uri uri = Uri.parse("https://plus.google.com/share")
                    .buildUpon()
                    .appendQueryParameter("url", shareUrl)
                    .build();
            getView().openUri(uri);
        }
    }

    @Override
    public void setFavorite(boolean on) {
        if (trackSid != null) {
            // on is the state before the tap: true removes the favorite and shows unselected,
            // false adds it and shows selected.
            if (on) {
                player.removeFavorite(trackSid);
            } else {
                // dataManager's JSON for this sid, or {} when it has none.
                String json = dataManager.getLastTrackJson(trackSid);
                player.addFavorite(trackSid,
                        json == null ? "{}" : json);
            }
            if (getView() != null) {
                getView().setFavoriteSelected(!on);
            }
        }
    }

    @Override
    public void refreshTrack() {
        if (trackSid != null) {
            NowPlayingView view = getView();
            if (view != null) {
                view.setFavoriteSelected(player.isFavorite(trackSid));
            }
        }
    }

    @Override
    public void onPlayPauseClicked() {
        if (playerState != null) {
            if (playerState.isPlaying()) {
                analytics.logEventWithSource("Center_Pause");
                playerState.pause();
                if (getView() != null) {
                    getView().showStopped();
                }
            } else {
                analytics.logEventWithSource("Center_Play");
                player.recordPlay();
                playerState.play();
                if (getView() != null) {
                    getView().showPlaying();
                }
            }
        }
    }

    @Override
    public void onRecentlyPlayedClicked() {
        analytics.logEventWithSource("Recently_Played");
        host.showRecentlyPlayed();
    }
}

/*
 * Presenter for MainActivity that turns navigation clicks and toggles into analytics events plus
 * MainView calls, and mirrors playback state onto the view's playing indicator. The
 * PlaybackController comes from setController and may be null, in which case play/pause does
 * nothing. Injection must fill authManager and analytics before any handler runs.
 */
package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

/**
 * Every call on getView() is null-guarded, so view updates are dropped while getView() is null. Analytics
 * events are still logged.
 */
public final class HomePresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<MainView> implements HomePresenter {

  MemberManager authManager;
  EventTracker analytics;

  private PlaybackController player;

  /**
   * Syncs the indicator at once, so a controller attached mid-playback shows as playing; a null
   * controller shows as not playing.
   */
  @Override
  public void setController(PlaybackController controller) {
    this.player = controller;
    if (getView() != null) {
      if (player != null && player.isPlaying()) {
        getView().showPlayingState();
      } else {
        getView().hidePlayingState();
      }
    }
  }

  @Override
  public void showTrack(String title, String artist, String album, String imageUrl, String streamUrl, String id) {
    // Track details are not shown by this presenter.
  }

  @Override
  public void onCultureClick() {
    analytics.logEventWithSource("Culture_Page");
    if (getView() != null) {
      getView().showCulture();
    }
  }

  @Override
  public void onAccountToggled(boolean selected) {
    if (getView() != null) {
      if (selected) {
        getView().hideAccount();
      } else {
        analytics.logEventWithSource("Account_Profile_Page");
        getView().showAccount();
      }
    }
  }

  @Override
  public void onEventsClick() {
    analytics.logEventWithSource("Events_Page");
    if (getView() != null) {
      getView().showEvents();
    }
  }

  @Override
  public void onUpstreamToggled(boolean selected) {
    if (getView() != null) {
      if (selected) {
        getView().hideMusic();
      } else {
        analytics.logEventWithSource("Upstream");
        getView().showMusic();
      }
    }
  }

  @Override
  public void onMusicClick() {
    analytics.logEventWithSource("Music_Page");
    if (getView() != null) {
      getView().showHome();
    }
  }

  @Override
  public void onPlayPauseClick() {
    if (player == null) {
      return;
    }
    // The branch follows the player's own state, not the view's; only starting playback is
    // recorded through authManager.recordPlay().
    if (player.isPlaying()) {
      analytics.logEventWithSource("Bottom_Pause");
      player.pause();
      if (getView() != null) {
        getView().hidePlayingState();
      }
    } else {
      analytics.logEventWithSource("Bottom_Play");
      authManager.recordPlay();
      player.play();
      if (getView() != null) {
        getView().showPlayingState();
      }
    }
  }

  /**
   * Leaves the view alone, since MainActivity.logout opens the login screen and finishes right
   * after calling this.
   */
  @Override
  public void onLogout() {
    analytics.setUserId(null);
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void showLoading() {
    if (getView() != null) {
      getView().showPlayingState();
    }
  }

  @Override
  public void showPlaying() {
    if (getView() != null) {
      getView().showPlayingState();
    }
  }

  @Override
  public void showPaused() {
    if (getView() != null) {
      getView().hidePlayingState();
    }
  }

  @Override
  public void onBackPressed() {
    if (getView() != null) {
      getView().goBack();
    }
  }
}

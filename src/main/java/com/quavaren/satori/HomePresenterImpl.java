package com.quavaren.satori;

import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;

/**
 * Every call on a() is null-guarded, so view updates are dropped while a() is null. Analytics
 * events are still logged.
 */
public final class HomePresenterImpl extends com.b.a.a.b_2<MainView> implements HomePresenter {

  MemberManager authManager;
  EventTracker analytics;

  private PlaybackController player;

  @Override
  public void setController(PlaybackController controller) {
    // A null controller counts as not playing.
    this.player = controller;
    if (a() != null) {
      if (player != null && player.isPlaying()) {
        a().showPlayingState();
      } else {
        a().hidePlayingState();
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
    if (a() != null) {
      a().showCulture();
    }
  }

  @Override
  public void onAccountToggled(boolean selected) {
    if (a() != null) {
      // True hides account; only the opening path logs the event.
      if (selected) {
        a().hideAccount();
      } else {
        analytics.logEventWithSource("Account_Profile_Page");
        a().showAccount();
      }
    }
  }

  @Override
  public void onEventsClick() {
    analytics.logEventWithSource("Events_Page");
    if (a() != null) {
      a().showEvents();
    }
  }

  @Override
  public void onUpstreamToggled(boolean selected) {
    if (a() != null) {
      if (selected) {
        a().hideMusic();
      } else {
        analytics.logEventWithSource("Upstream");
        a().showMusic();
      }
    }
  }

  @Override
  public void onMusicClick() {
    analytics.logEventWithSource("Music_Page");
    if (a() != null) {
      a().showHome();
    }
  }

  @Override
  public void onPlayPauseClick() {
    // Ignored until a controller is set.
    if (player == null) {
      return;
    }
    if (player.isPlaying()) {
      analytics.logEventWithSource("Bottom_Pause");
      player.pause();
      if (a() != null) {
        a().hidePlayingState();
      }
    } else {
      analytics.logEventWithSource("Bottom_Play");
      // Recorded only when starting playback, and before play().
      authManager.recordPlay();
      player.play();
      if (a() != null) {
        a().showPlayingState();
      }
    }
  }

  @Override
  public void onDetach() {
    // Clears the analytics user id and pauses any playback.
    analytics.setUserId(null);
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void showLoading() {
    // Loading shows the same state as playing.
    if (a() != null) {
      a().showPlayingState();
    }
  }

  @Override
  public void showPlaying() {
    if (a() != null) {
      a().showPlayingState();
    }
  }

  @Override
  public void showPaused() {
    if (a() != null) {
      a().hidePlayingState();
    }
  }

  @Override
  public void onBackPressed() {
    if (a() != null) {
      a().goBack();
    }
  }
}

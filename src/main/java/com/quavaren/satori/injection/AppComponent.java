/*
 * Contract of the dependency container: callers pass an already created object to the matching
 * inject method, which fills its injected members instead of constructing anything. The one
 * implementation shown delegates each method to a members injector built once, and all its
 * providers are cached, so injecting the same object twice sets the same instances again.
 */
package com.quavaren.satori.injection;

import com.quavaren.satori.HomeFragment;
import com.quavaren.satori.HomePresenterImpl;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.account.AccountPresenterImpl;
import com.quavaren.satori.article.ArticlePresenterImpl;
import com.quavaren.satori.culture.CulturePresenter;
import com.quavaren.satori.culture.NewReleasesAdapter;
import com.quavaren.satori.events.EventsAdapter;
import com.quavaren.satori.events.EventsPresenterImpl;
import com.quavaren.satori.fcm.SatoriFcmReceiver;
import com.quavaren.satori.fcm.SatoriMessagingService;
import com.quavaren.satori.login.LoginPresenter2;
import com.quavaren.satori.nowplaying.NowPlayingFragment;
import com.quavaren.satori.nowplaying.NowPlayingPresenterImpl;
import com.quavaren.satori.player.PlayerPresenter;
import com.quavaren.satori.preview.ImageViewerActivity;
import com.quavaren.satori.recentlyplayed.RecentTracksPresenter;
import com.quavaren.satori.recentlyplayed.RecentlyPlayedAdapter;
import com.quavaren.satori.service.NotificationController;
import com.quavaren.satori.service.SatoriService;
import com.quavaren.satori.twitter.TwitterFeedFragment;

/**
 * Declares one inject method per target type, implemented by DaggerAppComponent, which forwards
 * each to a single members injector. Each method is named for its type; adding a target needs a
 * method here plus an injector field assigned in DaggerAppComponent.initialize.
 */
public interface AppComponent {
  /**
   * Main activity receives the data manager, repository and settings providers.
   */
  void injectMainActivity(MainActivity target);
  void injectAccountPresenterImpl(AccountPresenterImpl target);
  void injectHomeFragment(HomeFragment target);
  void injectCulturePresenter(CulturePresenter target);
  void injectNewReleasesAdapter(NewReleasesAdapter target);
  void injectPlayerPresenter(PlayerPresenter target);
  void injectHomePresenterImpl(HomePresenterImpl target);
  void injectEventsAdapter(EventsAdapter target);
  void injectEventsPresenterImpl(EventsPresenterImpl target);
  /**
   * In the shown implementation both FCM targets receive only the app-config provider.
   */
  void injectFcmReceiver(SatoriFcmReceiver target);
  void injectMessagingService(SatoriMessagingService target);
  void injectNowPlayingFragment(NowPlayingFragment target);
  void injectNowPlayingPresenterImpl(NowPlayingPresenterImpl target);
  void injectRecentlyPlayedAdapter(RecentlyPlayedAdapter target);
  void injectRecentTracksPresenter(RecentTracksPresenter target);
  void injectTwitterFeedFragment(TwitterFeedFragment target);
  /**
   * Login gets the most dependencies of any target: five providers, including the Spotify service
   * and the Retrofit instance it is built from.
   */
  void injectLoginPresenter(LoginPresenter2 target);
  void injectArticlePresenterImpl(ArticlePresenterImpl target);
  void injectImageViewer(ImageViewerActivity target);
  /**
   * The service gets the HTTP client, TuneGenie service, repository and data manager.
   */
  void injectSatoriService(SatoriService target);
  void injectNotificationController(NotificationController target);
  /**
   * These two use fully qualified parameter types because the search classes are not imported
   * here.
   */
  void injectSearchResultsAdapter(com.quavaren.satori.search.SearchResultsAdapter target);
  void injectSearchResultsPresenter(com.quavaren.satori.search.SearchResultsPresenter target);
}

/*
 * Hand-wired Dagger component that builds the app's object graph from two modules. Builder
 * collects both modules, build creates the component, and the constructor runs initialize, which
 * creates every provider and members injector in dependency order. Each provider is wrapped so it
 * yields one instance per component, and each inject method forwards its target to one injector
 * that sets the target's fields from those providers. All wiring happens once during construction;
 * later calls only read the fields.
 */
package com.quavaren.satori.injection;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.HomeFragment;
import com.quavaren.satori.HomeFragmentMembersInjector;
import com.quavaren.satori.HomePresenterImpl;
import com.quavaren.satori.HomePresenterImplMembersInjector;
import com.quavaren.satori.MainActivity;
import com.quavaren.satori.MainActivityMembersInjector;
import com.quavaren.satori.NotificationSettings;
import com.quavaren.satori.ae.AeService;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.account.AccountPresenterImpl;
import com.quavaren.satori.account.AccountPresenterInjector;
import com.quavaren.satori.culture.CulturePresenter;
import com.quavaren.satori.culture.CulturePresenterMembersInjector;
import com.quavaren.satori.culture.NewReleasesAdapter;
import com.quavaren.satori.culture.NewReleasesAdapterMembersInjector;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.DataService;
import com.quavaren.satori.di.AeApiKeyFactory;
import com.quavaren.satori.di.AeDomainFactory;
import com.quavaren.satori.di.AeRepositoryFactory;
import com.quavaren.satori.di.AeServiceFactory;
import com.quavaren.satori.di.AppConfigFactory;
import com.quavaren.satori.di.ApplicationFactory;
import com.quavaren.satori.di.ApplicationModule;
import com.quavaren.satori.di.CacheFactory;
import com.quavaren.satori.di.ConverterFactoryFactory;
import com.quavaren.satori.di.DataManagerFactory;
import com.quavaren.satori.di.DataServiceFactory;
import com.quavaren.satori.di.DateFormatOrderFactory;
import com.quavaren.satori.di.GsonFactory;
import com.quavaren.satori.di.HttpClientFactory;
import com.quavaren.satori.di.NetworkModule;
import com.quavaren.satori.di.PicassoFactory;
import com.quavaren.satori.di.RetrofitFactory;
import com.quavaren.satori.di.SettingsFactory;
import com.quavaren.satori.di.SpotifyServiceFactory;
import com.quavaren.satori.di.TuneGenieApiIdFactory;
import com.quavaren.satori.di.TuneGenieCallSignFactory;
import com.quavaren.satori.di.TuneGenieServiceFactory;
import com.quavaren.satori.events.EventsAdapter;
import com.quavaren.satori.events.EventsAdapterMembersInjector;
import com.quavaren.satori.events.EventsPresenterImpl;
import com.quavaren.satori.events.EventsPresenterImpl_MembersInjector;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.fcm.SatoriFcmReceiver;
import com.quavaren.satori.fcm.SatoriFcmReceiver_MembersInjector;
import com.quavaren.satori.fcm.SatoriMessagingService;
import com.quavaren.satori.fcm.SatoriMessagingService_MembersInjector;
import com.quavaren.satori.login.LoginPresenter2;
import com.quavaren.satori.login.LoginPresenterMembersInjector;
import com.quavaren.satori.nowplaying.NowPlayingFragment;
import com.quavaren.satori.nowplaying.NowPlayingFragmentMembersInjector;
import com.quavaren.satori.nowplaying.NowPlayingPresenterImpl;
import com.quavaren.satori.nowplaying.NowPlayingPresenterMembersInjector;
import com.quavaren.satori.player.PlayerPresenter;
import com.quavaren.satori.player.PlayerPresenterMembersInjector;
import com.quavaren.satori.preview.ImageViewerActivity;
import com.quavaren.satori.preview.ImageViewerActivityMembersInjector;
import com.quavaren.satori.recentlyplayed.RecentTracksPresenter;
import com.quavaren.satori.recentlyplayed.RecentTracksPresenterInjector;
import com.quavaren.satori.recentlyplayed.RecentlyPlayedAdapter;
import com.quavaren.satori.recentlyplayed.RecentlyPlayedAdapterMembersInjector;
import com.quavaren.satori.search.SearchResultsAdapter;
import com.quavaren.satori.search.SearchResultsAdapterInjector;
import com.quavaren.satori.search.SearchResultsPresenter;
import com.quavaren.satori.search.SearchResultsPresenterInjector;
import com.quavaren.satori.service.SatoriService;
import com.quavaren.satori.service.SatoriServiceMembersInjector;
import com.quavaren.satori.service.NotificationController;
import com.quavaren.satori.service.NotificationControllerMembersInjector;
import com.quavaren.satori.article.ArticlePresenterImpl;
import com.quavaren.satori.article.ArticlePresenterImplMembersInjector;
import com.quavaren.satori.twitter.TwitterFeedFragment;
import com.quavaren.satori.twitter.TwitterFeedFragmentInjector;
import com.quavaren.satori.spotify.SpotifyService;
import com.quavaren.satori.tunegenie.TuneGenieService;

import okhttp3.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider and injector field is assigned only in initialize, which the constructor runs,
   * so none is null by the time an inject method can be called.
   */
  private Provider<Application> provideApplicationProvider;
  private Provider<okhttp3.Cache> provideCacheProvider;
  private Provider<OkHttpClient> provideHttpClientProvider;
  private Provider<com.google.gson.Gson> provideGsonProvider;
  private Provider<retrofit2.converter.gson.GsonConverterFactory> provideConverterFactoryProvider;
  private Provider<TuneGenieService> provideTuneGenieServiceProvider;
  private Provider<AeService> provideAeServiceProvider;
  /**
   * Yields the EventTracker built by SettingsFactory from the application; most injectors below
   * take it.
   */
  private Provider<EventTracker> provideSettingsProvider;
  /**
   * Two String providers told apart only by their fields, so mixing them up at a call site would
   * still compile.
   */
  private Provider<String> provideAeApiKeyProvider;
  private Provider<String> provideAeDomainProvider;
  private Provider<MemberManager> provideAeRepositoryProvider;
  private Provider<DataService> provideDataServiceProvider;
  private Provider<String> provideTuneGenieApiIdProvider;
  private Provider<String> provideTuneGenieCallSignProvider;
  private Provider<DataManager> dataManagerProvider;
  private MembersInjector<SatoriService> satoriServiceMembersInjector;
  private Provider<Picasso> providePicassoProvider;
  private MembersInjector<NotificationController> notificationControllerMembersInjector;
  private Provider<NotificationSettings> provideAppConfigProvider;
  private MembersInjector<SatoriMessagingService> satoriMessagingServiceMembersInjector;
  private MembersInjector<SatoriFcmReceiver> satoriFcmReceiverMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<HomePresenterImpl> homePresenterImplMembersInjector;
  private MembersInjector<HomeFragment> homeFragmentMembersInjector;
  private MembersInjector<NowPlayingFragment> nowPlayingFragmentMembersInjector;
  private MembersInjector<NowPlayingPresenterImpl> nowPlayingPresenterMembersInjector;
  private MembersInjector<RecentlyPlayedAdapter> recentlyPlayedAdapterMembersInjector;
  private MembersInjector<RecentTracksPresenter> recentTracksPresenterMembersInjector;
  private MembersInjector<EventsPresenterImpl> eventsPresenterImplMembersInjector;
  private MembersInjector<EventsAdapter> eventsAdapterMembersInjector;
  private MembersInjector<NewReleasesAdapter> newReleasesAdapterMembersInjector;
  private MembersInjector<CulturePresenter> culturePresenterMembersInjector;
  private MembersInjector<ArticlePresenterImpl> articlePresenterImplMembersInjector;
  private MembersInjector<SearchResultsAdapter> searchResultsAdapterMembersInjector;
  private MembersInjector<SearchResultsPresenter> searchResultsPresenterMembersInjector;
  /**
   * Retrofit provider built late in initialize, because only the Spotify provider and the login
   * injector read it.
   */
  private Provider<Retrofit> provideAuthRetrofitProvider;
  private Provider<SpotifyService> provideSpotifyProvider;
  /**
   * Yields a char array from DateFormatOrderFactory that only the login injector reads.
   */
  private Provider<char[]> provideDateFormatOrderProvider;
  private MembersInjector<LoginPresenter2> loginPresenterMembersInjector;
  private MembersInjector<AccountPresenterImpl> accountPresenterMembersInjector;
  private MembersInjector<TwitterFeedFragment> twitterFeedFragmentMembersInjector;
  private MembersInjector<PlayerPresenter> playerPresenterMembersInjector;
  private MembersInjector<ImageViewerActivity> imageViewerActivityMembersInjector;

  private DaggerAppComponent(Builder builder) {
    // Checked only when assertions are enabled; builder() and build() are the only way in, and
    // build already requires both modules.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Root of the graph: the settings, key, config, cache, repository and Picasso providers all
    // read the Application from here. DoubleCheck.provider memoizes, so the first get calls the
    // factory, later gets return that same object, and concurrent first calls are locked.
    this.provideApplicationProvider =
        dagger.internal.DoubleCheck.provider(
            ApplicationFactory.create(
                builder.applicationModule));

    // The cache is built by CacheFactory from the application, and only the
    // HTTP client below reads it.
    this.provideCacheProvider =
        dagger.internal.DoubleCheck.provider(
            CacheFactory.create(
                builder.networkModule, provideApplicationProvider));

    // Assigned after the cache provider because the factory receives the field's current value,
    // and swapping the two statements would pass it null. The same rule holds for every later
    // statement.
    this.provideHttpClientProvider =
        dagger.internal.DoubleCheck.provider(
            HttpClientFactory.create(
                builder.networkModule, provideCacheProvider));

    // Gson depends only on the network module, so it only has to come before the converter factory
    // that wraps it.
    this.provideGsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(builder.networkModule));

    // Converter factory around that one Gson; every Retrofit-backed service below is built with
    // it.
    this.provideConverterFactoryProvider =
        dagger.internal.DoubleCheck.provider(
            ConverterFactoryFactory.create(
                builder.networkModule, provideGsonProvider));

    // The TuneGenie, Ae, data and auth Retrofit services all take this same client provider and
    // converter factory.
    this.provideTuneGenieServiceProvider =
        dagger.internal.DoubleCheck.provider(
            TuneGenieServiceFactory.create(
                builder.networkModule, provideHttpClientProvider, provideConverterFactoryProvider));

    this.provideAeServiceProvider =
        dagger.internal.DoubleCheck.provider(
            AeServiceFactory.create(
                builder.networkModule, provideHttpClientProvider, provideConverterFactoryProvider));

    // Built from the application alone, and it must be assigned before the repository that takes
    // it as input.
    this.provideSettingsProvider =
        dagger.internal.DoubleCheck.provider(
            SettingsFactory.create(
                builder.applicationModule, provideApplicationProvider));

    // Key and domain strings come from the application, and the repository below is their only
    // reader.
    this.provideAeApiKeyProvider =
        dagger.internal.DoubleCheck.provider(
            AeApiKeyFactory.create(
                builder.applicationModule, provideApplicationProvider));

    this.provideAeDomainProvider =
        dagger.internal.DoubleCheck.provider(
            AeDomainFactory.create(
                builder.applicationModule, provideApplicationProvider));

    // The repository has the most inputs of any provider here: application, Gson, Ae service,
    // settings, key and domain. Because it is cached, one MemberManager is shared by the service,
    // the notification controller, the main activity and every other injector that takes it.
    this.provideAeRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            AeRepositoryFactory.create(
                builder.networkModule,
                provideApplicationProvider,
                provideGsonProvider,
                provideAeServiceProvider,
                provideSettingsProvider,
                provideAeApiKeyProvider,
                provideAeDomainProvider));

    // The DataService built here carries the feed and events GET calls that the data package's
    // list types are read from.
    this.provideDataServiceProvider =
        dagger.internal.DoubleCheck.provider(
            DataServiceFactory.create(
                builder.networkModule, provideHttpClientProvider, provideConverterFactoryProvider));

    // TuneGenie id and call sign are application-derived strings used only by the data manager.
    this.provideTuneGenieApiIdProvider =
        dagger.internal.DoubleCheck.provider(
            TuneGenieApiIdFactory.create(
                builder.applicationModule, provideApplicationProvider));

    this.provideTuneGenieCallSignProvider =
        dagger.internal.DoubleCheck.provider(
            TuneGenieCallSignFactory.create(
                builder.applicationModule, provideApplicationProvider));

    // One DataManager combines the data service with the TuneGenie service and its two strings;
    // the service, main activity and the now-playing, events, culture, article and search
    // presenters all get this same instance.
    this.dataManagerProvider =
        dagger.internal.DoubleCheck.provider(
            DataManagerFactory.create(
                builder.networkModule,
                provideDataServiceProvider,
                provideTuneGenieServiceProvider,
                provideTuneGenieApiIdProvider,
                provideTuneGenieCallSignProvider));

    // Members injectors are stored as they are, not memoized; they receive providers, and because
    // those providers are cached, the values they hand out are the same for the whole component.
    this.satoriServiceMembersInjector =
        SatoriServiceMembersInjector.create(
            provideHttpClientProvider,
            provideTuneGenieServiceProvider,
            provideAeRepositoryProvider,
            dataManagerProvider);

    // Picasso is built from the application and the shared HTTP client; the notification
    // controller, now-playing fragment, four adapters and image viewer take it.
    this.providePicassoProvider =
        dagger.internal.DoubleCheck.provider(
            PicassoFactory.create(
                builder.networkModule, provideApplicationProvider, provideHttpClientProvider));

    this.notificationControllerMembersInjector =
        NotificationControllerMembersInjector.create(
            providePicassoProvider, provideAeRepositoryProvider, provideSettingsProvider);

    // App config, typed as NotificationSettings, is read by the two FCM classes and the account
    // presenter.
    this.provideAppConfigProvider =
        dagger.internal.DoubleCheck.provider(
            AppConfigFactory.create(
                builder.applicationModule, provideApplicationProvider));

    // Both FCM injectors need only app config, so they can be created right after it.
    this.satoriMessagingServiceMembersInjector =
        SatoriMessagingService_MembersInjector.create(provideAppConfigProvider);

    this.satoriFcmReceiverMembersInjector =
        SatoriFcmReceiver_MembersInjector.create(provideAppConfigProvider);

    // Each injector below uses only providers already assigned; the login injector waits until the
    // auth Retrofit, Spotify and date-order providers have been built.
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(
            dataManagerProvider, provideAeRepositoryProvider, provideSettingsProvider);

    // Home presenter and fragment split their needs: the presenter gets the repository and
    // settings, the fragment settings only.
    this.homePresenterImplMembersInjector =
        HomePresenterImplMembersInjector.create(
            provideAeRepositoryProvider, provideSettingsProvider);

    this.homeFragmentMembersInjector =
        HomeFragmentMembersInjector.create(provideSettingsProvider);

    // The now-playing fragment gets only Picasso, while its presenter gets the repository, data
    // manager and settings.
    this.nowPlayingFragmentMembersInjector =
        NowPlayingFragmentMembersInjector.create(providePicassoProvider);

    this.nowPlayingPresenterMembersInjector =
        NowPlayingPresenterMembersInjector.create(
            provideAeRepositoryProvider, dataManagerProvider, provideSettingsProvider);

    // The recently played adapter is the only adapter given more than Picasso: it also gets the
    // repository and the TuneGenie service.
    this.recentlyPlayedAdapterMembersInjector =
        RecentlyPlayedAdapterMembersInjector.create(
            provideAeRepositoryProvider, provideTuneGenieServiceProvider, providePicassoProvider);

    this.recentTracksPresenterMembersInjector =
        RecentTracksPresenterInjector.create(
            provideTuneGenieServiceProvider, provideAeRepositoryProvider, provideSettingsProvider);

    this.eventsPresenterImplMembersInjector =
        EventsPresenterImpl_MembersInjector.create(dataManagerProvider, provideSettingsProvider);

    this.eventsAdapterMembersInjector =
        EventsAdapterMembersInjector.create(providePicassoProvider);

    this.newReleasesAdapterMembersInjector =
        NewReleasesAdapterMembersInjector.create(providePicassoProvider);

    this.culturePresenterMembersInjector =
        CulturePresenterMembersInjector.create(dataManagerProvider, provideSettingsProvider);

    // Culture and article presenters get the same pair as events: the data manager and settings.
    this.articlePresenterImplMembersInjector =
        ArticlePresenterImplMembersInjector.create(dataManagerProvider, provideSettingsProvider);

    this.searchResultsAdapterMembersInjector =
        SearchResultsAdapterInjector.create(providePicassoProvider);

    // Search presenter takes only the data manager, with no settings provider.
    this.searchResultsPresenterMembersInjector =
        SearchResultsPresenterInjector.create(dataManagerProvider);

    // The auth Retrofit instance is built from the same client and converter; Spotify is derived
    // from it, and the login injector takes both, so login and Spotify share one Retrofit.
    this.provideAuthRetrofitProvider =
        dagger.internal.DoubleCheck.provider(
            RetrofitFactory.create(
                builder.networkModule, provideHttpClientProvider, provideConverterFactoryProvider));

    this.provideSpotifyProvider =
        dagger.internal.DoubleCheck.provider(
            SpotifyServiceFactory.create(
                builder.networkModule, provideAuthRetrofitProvider));

    this.provideDateFormatOrderProvider =
        dagger.internal.DoubleCheck.provider(
            DateFormatOrderFactory.create(
                builder.applicationModule, provideApplicationProvider));

    this.loginPresenterMembersInjector =
        LoginPresenterMembersInjector.create(
            provideAeRepositoryProvider,
            provideSettingsProvider,
            provideSpotifyProvider,
            provideAuthRetrofitProvider,
            provideDateFormatOrderProvider);

    this.accountPresenterMembersInjector =
        AccountPresenterInjector.create(provideAeRepositoryProvider, provideAppConfigProvider, provideSettingsProvider);

    this.twitterFeedFragmentMembersInjector =
        TwitterFeedFragmentInjector.create(provideSettingsProvider);

    // Player presenter, like the Twitter fragment, needs nothing beyond settings.
    this.playerPresenterMembersInjector = PlayerPresenterMembersInjector.create(provideSettingsProvider);

    this.imageViewerActivityMembersInjector =
        ImageViewerActivityMembersInjector.create(providePicassoProvider);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void injectAccountPresenterImpl(AccountPresenterImpl accountPresenter) {
    accountPresenterMembersInjector.injectMembers(accountPresenter);
  }

  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void injectCulturePresenter(CulturePresenter culturePresenter) {
    culturePresenterMembersInjector.injectMembers(culturePresenter);
  }

  @Override
  public void injectNewReleasesAdapter(NewReleasesAdapter newReleasesAdapter) {
    newReleasesAdapterMembersInjector.injectMembers(newReleasesAdapter);
  }

  @Override
  public void injectPlayerPresenter(PlayerPresenter playerPresenter) {
    playerPresenterMembersInjector.injectMembers(playerPresenter);
  }

  @Override
  public void injectHomePresenterImpl(HomePresenterImpl homePresenter) {
    homePresenterImplMembersInjector.injectMembers(homePresenter);
  }

  @Override
  public void injectEventsAdapter(EventsAdapter eventsAdapter) {
    eventsAdapterMembersInjector.injectMembers(eventsAdapter);
  }

  @Override
  public void injectEventsPresenterImpl(EventsPresenterImpl eventsPresenter) {
    eventsPresenterImplMembersInjector.injectMembers(eventsPresenter);
  }

  @Override
  public void injectFcmReceiver(SatoriFcmReceiver satoriFcmReceiver) {
    satoriFcmReceiverMembersInjector.injectMembers(satoriFcmReceiver);
  }

  @Override
  public void injectMessagingService(SatoriMessagingService satoriMessagingService) {
    satoriMessagingServiceMembersInjector.injectMembers(satoriMessagingService);
  }

  @Override
  public void injectNowPlayingFragment(NowPlayingFragment nowPlayingFragment) {
    nowPlayingFragmentMembersInjector.injectMembers(nowPlayingFragment);
  }

  @Override
  public void injectNowPlayingPresenterImpl(NowPlayingPresenterImpl nowPlayingPresenter) {
    nowPlayingPresenterMembersInjector.injectMembers(nowPlayingPresenter);
  }

  @Override
  public void injectRecentlyPlayedAdapter(RecentlyPlayedAdapter adapter) {
    recentlyPlayedAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void injectRecentTracksPresenter(RecentTracksPresenter recentTracksPresenter) {
    recentTracksPresenterMembersInjector.injectMembers(recentTracksPresenter);
  }

  @Override
  public void injectTwitterFeedFragment(TwitterFeedFragment fragment) {
    twitterFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectLoginPresenter(LoginPresenter2 loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void injectArticlePresenterImpl(ArticlePresenterImpl articlePresenterImpl) {
    articlePresenterImplMembersInjector.injectMembers(articlePresenterImpl);
  }

  @Override
  public void injectImageViewer(ImageViewerActivity imageViewerActivity) {
    imageViewerActivityMembersInjector.injectMembers(imageViewerActivity);
  }

  @Override
  public void injectSatoriService(SatoriService satoriService) {
    satoriServiceMembersInjector.injectMembers(satoriService);
  }

  @Override
  public void injectNotificationController(NotificationController notificationController) {
    notificationControllerMembersInjector.injectMembers(notificationController);
  }

  @Override
  public void injectSearchResultsAdapter(SearchResultsAdapter searchResultsAdapter) {
    searchResultsAdapterMembersInjector.injectMembers(searchResultsAdapter);
  }

  @Override
  public void injectSearchResultsPresenter(SearchResultsPresenter searchResultsPresenter) {
    searchResultsPresenterMembersInjector.injectMembers(searchResultsPresenter);
  }

  /**
   * Collects the two modules that initialize requires; each setter rejects null at once and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private NetworkModule networkModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Both modules are mandatory and are checked in order, so with neither set the message names
     * ApplicationModule. Each call constructs a new component whose cached providers share nothing
     * with earlier ones, so calling build twice gives two separate graphs over the same module
     * objects.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}

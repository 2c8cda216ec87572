/*
 * Application class that starts the Twitter kit through Fabric and builds the Dagger AppComponent
 * that activities and fragments reach through getAppComponent for injection.
 */
package com.quavaren.satori;

import android.app.Application;

import com.quavaren.satori.injection.AppComponent;
import com.quavaren.satori.injection.DaggerAppComponent;
import com.quavaren.satori.di.ApplicationModule;
import com.quavaren.satori.di.NetworkModule;
import com.twitter.sdk.android.core.TwitterAuthConfig;

public class SatoriApplication extends Application {

    /**
     * Null until onCreate runs; the application's onCreate runs before any activity is created, so
     * activity callbacks find it set.
     */
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET"
        );
        io.fabric.sdk.android.Fabric.with(this, new com.twitter.sdk.android.Twitter(twitterAuthConfig));

        appComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkModule(new NetworkModule(
                        getString(R.string.settings_tune_genie_base_url),
                        getString(R.string.settings_spotify_base_url),
                        getString(R.string.settings_data_base_url),
                        getString(R.string.settings_ae_base_url)))
                .build();
    }
}

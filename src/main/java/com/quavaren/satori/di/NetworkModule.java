/*
 * Builds the network-side objects: one Gson, one converter factory wrapping it, a Cache and an
 * OkHttpClient using that cache. From these it builds Retrofit-backed services for TuneGenie,
 * Spotify, the data service and the Ae service, plus Picasso and the two managers. Data flows
 * Cache to OkHttpClient, and Gson to GsonConverterFactory, before any service can be built. The
 * four base URLs are fixed at construction and read only when a service's Retrofit is built.
 */
package com.quavaren.satori.di;

import android.app.Application;

import com.quavaren.satori.ae.AeService;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.DataService;
import com.quavaren.satori.data.EventList;
import com.quavaren.satori.spotify.SpotifyService;
import com.quavaren.satori.tunegenie.Track;
import com.quavaren.satori.tunegenie.TuneGenieService;
import com.quavaren.satori.json.AnnotatedTypeAdapterFactory;
import com.quavaren.satori.json.LeadingUnderscoreFieldNaming;

import okhttp3.OkHttpClient;

public class NetworkModule {
    /**
     * Retrofit 2 requires each of these base URLs to end with '/'. Otherwise baseUrl throws
     * IllegalArgumentException when the service is built, not here.
     */
    private final String tuneGenieUrl;
    private final String spotifyUrl;
    private final String dataUrl;
    private final String aeUrl;

    public NetworkModule(String tuneGenieUrl, String spotifyUrl, String dataUrl, String aeUrl) {
        this.tuneGenieUrl = tuneGenieUrl;
        this.spotifyUrl = spotifyUrl;
        this.dataUrl = dataUrl;
        this.aeUrl = aeUrl;
    }

    com.squareup.picasso.Picasso providePicasso(Application application, OkHttpClient client) {
        // Picasso downloads through the same OkHttpClient, so image requests share its cache and
        // settings with the API calls.
        return new com.squareup.picasso.Picasso.Builder(application)
                .downloader(new com.jakewharton.picasso.OkHttp3Downloader(client))
                .build();
    }

    com.google.gson.Gson provideGson() {
        // The two registered deserializers replace Gson's default handling for EventList and
        // Track. Every service built with the converter from this Gson decodes those types through
        // them.
        return new com.google.gson.GsonBuilder()
                .setFieldNamingStrategy(new LeadingUnderscoreFieldNaming())
                .registerTypeAdapter(EventList.class, new EventList.EventListDeserializer())
                .registerTypeAdapter(Track.class, new Track.TrackDeserializer())
                .create();
    }

    MemberManager provideAeRepository(Application application, com.google.gson.Gson gson, AeService aeService,
                                      EventTracker analytics, String apiKey, String domain) {
        return new MemberManager(application, gson, aeService, analytics, apiKey, domain);
    }

    DataManager provideDataManager(DataService dataService, TuneGenieService tuneGenieService,
                                   String tuneGenieApiId, String tuneGenieCallSign) {
        return new DataManager(dataService, tuneGenieService, tuneGenieApiId, tuneGenieCallSign);
    }

    SpotifyService provideSpotifyService(retrofit2.Retrofit retrofit) {
        // Unlike the other services, the Spotify service is created from a separately provided
        // Retrofit, so it depends on provideSpotifyRetrofit having used spotifyUrl.
        return retrofit.create(SpotifyService.class);
    }

    TuneGenieService provideTuneGenieService(OkHttpClient client, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        return new retrofit2.Retrofit.Builder()
                .baseUrl(tuneGenieUrl)
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(TuneGenieService.class);
    }

    okhttp3.Cache provideCache(Application application) {
        // The cache location and size come from OkHttp3Downloader.createDefaultCache, not from
        // anything configured in this module.
        return com.jakewharton.picasso.OkHttp3Downloader.createDefaultCache(application);
    }

    OkHttpClient provideHttpClient(okhttp3.Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }

    retrofit2.converter.gson.GsonConverterFactory provideConverterFactory(com.google.gson.Gson gson) {
        return retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    retrofit2.Retrofit provideSpotifyRetrofit(OkHttpClient client, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        return new retrofit2.Retrofit.Builder()
                .baseUrl(spotifyUrl)
                .addConverterFactory(converterFactory)
                .client(client)
                .build();
    }

    DataService provideDataService(OkHttpClient client, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        // Retrofit asks converter factories in the order they were added and uses the first one
        // that returns a converter. The Gson factory accepts any type, so
        // AnnotatedTypeAdapterFactory only gets a chance because it is added first.
        return new retrofit2.Retrofit.Builder()
                .baseUrl(dataUrl)
                .addConverterFactory(new AnnotatedTypeAdapterFactory())
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(DataService.class);
    }

    AeService provideAeService(OkHttpClient client, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        return new retrofit2.Retrofit.Builder()
                .baseUrl(aeUrl)
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(AeService.class);
    }
}

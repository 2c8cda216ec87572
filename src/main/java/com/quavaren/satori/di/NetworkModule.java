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

import d.x;

/**
 * Builds clients and services from four base URLs. Every provide method takes its dependencies as
 * parameters, and most build a new object on each call.
 */
public class NetworkModule {
    /**
     * None of these URLs is checked here; null or blank values are stored as given.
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

    com.d.a.t providePicasso(Application application, x client) {
        return new com.d.a.t.a_2(application)
                .a(new com.c.a.a_2(client))
                .a();
    }

    /**
     * Registers LeadingUnderscoreFieldNaming plus deserializers for EventList and Track.
     * provideConverterFactory takes this Gson as its input.
     */
    com.google.a.f_2 provideGson() {
        return new com.google.a.g()
                .a(new LeadingUnderscoreFieldNaming())
                .a(EventList.class, new EventList.EventListDeserializer())
                .a(Track.class, new Track.TrackDeserializer())
                .a();
    }

    MemberManager provideAeRepository(Application application, com.google.a.f_2 gson, AeService aeService,
                                      EventTracker analytics, String apiKey, String domain) {
        return new MemberManager(application, gson, aeService, analytics, apiKey, domain);
    }

    DataManager provideDataManager(DataService dataService, TuneGenieService tuneGenieService,
                                   String tuneGenieApiId, String tuneGenieCallSign) {
        return new DataManager(dataService, tuneGenieService, tuneGenieApiId, tuneGenieCallSign);
    }

    /**
     * Unlike the other services, no URL is set here. The base comes from the retrofit passed in,
     * which provideSpotifyRetrofit sets up with spotifyUrl.
     */
    SpotifyService provideSpotifyService(f.m retrofit) {
        return retrofit.a(SpotifyService.class);
    }

    TuneGenieService provideTuneGenieService(x client, f.a.a.a_2 converterFactory) {
        return new f.m.a_2()
                .a(tuneGenieUrl)
                .a(converterFactory)
                .a(client)
                .a()
                .a(TuneGenieService.class);
    }

    d.c_2 provideCache(Application application) {
        return com.c.a.a_2.a(application);
    }

    /**
     * The client is built around the cache passed in.
     */
    x provideHttpClient(d.c_2 cache) {
        return new x.a_2()
                .a(cache)
                .a();
    }

    f.a.a.a_2 provideConverterFactory(com.google.a.f_2 gson) {
        return f.a.a.a_2.a(gson);
    }

    f.m provideSpotifyRetrofit(x client, f.a.a.a_2 converterFactory) {
        return new f.m.a_2()
                .a(spotifyUrl)
                .a(converterFactory)
                .a(client)
                .a();
    }

    /**
     * Only the data service adds AnnotatedTypeAdapterFactory, and it is passed ahead of the shared
     * converter factory.
     */
    DataService provideDataService(x client, f.a.a.a_2 converterFactory) {
        return new f.m.a_2()
                .a(dataUrl)
                .a(new AnnotatedTypeAdapterFactory())
                .a(converterFactory)
                .a(client)
                .a()
                .a(DataService.class);
    }

    AeService provideAeService(x client, f.a.a.a_2 converterFactory) {
        return new f.m.a_2()
                .a(aeUrl)
                .a(converterFactory)
                .a(client)
                .a()
                .a(AeService.class);
    }
}

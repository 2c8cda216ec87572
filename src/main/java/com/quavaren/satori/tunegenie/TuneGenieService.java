/*
 * Retrofit API for TuneGenie: getTrack looks up one track and getRecentTracks lists plays since a
 * given time, each wrapped in TuneGenieResponse.
 */
package com.quavaren.satori.tunegenie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface TuneGenieService {
    @GET("music/track/")
    Call<TuneGenieResponse<Track>> getTrack(@Query("apiid") String apiId, @Query("b") String callSign,
                                           @Query("sid") Long sid, @Query("sslg") String sslg, @Query("aslg") String aslg);

    /**
     * The since value is sent as PlayTimestamp.toString output.
     */
    @GET("brand/nowplaying/")
    Call<TuneGenieResponse<List<RecentTrack>>> getRecentTracks(@Query("apiid") String apiId, @Query("b") String callSign,
                                                              @Query("since") PlayTimestamp since);
}

/*
 * Retrofit API for the Spotify "me" endpoint; AuthHelper builds the "Bearer <token>" value that
 * getUser sends as its Authorization header.
 */
package com.quavaren.satori.spotify;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SpotifyService {
    @GET("me")
    Call<SpotifyUser> getUser(@Header("Authorization") String authHeader);

    class AuthHelper{
        public static String bearer(String token){
            return "Bearer " + token;
        }
    }
}

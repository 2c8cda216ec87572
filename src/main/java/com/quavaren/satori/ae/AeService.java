/*
 * Declares the Retrofit endpoints for recording activity, managing favorites and registering or
 * refreshing members; each returns a Call whose body is one of the BaseResponse subclasses here.
 * Every request sends apiKey, the POSTs are form-encoded so each @Field becomes a form field, and
 * @Path values are substituted into the URL. Three methods share activity/record and differ only
 * in the fields they send, and all three login overloads post to member/register.
 */
package com.quavaren.satori.ae;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AeService {

    /**
     * Sends content with the record; recordPlay posts to the same endpoint without it.
     */
    @FormUrlEncoded
    @POST("activity/record")
    Call<Activity> recordActivity(
            @Field("apiKey") String apiKey,
            @Field("activityid") int activityId,
            @Field("id") int id,
            @Field("content") String content);

    @FormUrlEncoded
    @POST("activity/record")
    Call<Activity> recordPlay(
            @Field("apiKey") String apiKey,
            @Field("activityid") int activityId,
            @Field("id") int id);

    /**
     * A favorite is an activity record carrying a marker and the item as JSON text; the same
     * marker is what Favorites tracks from the feed and what removeFavorite sends.
     */
    @FormUrlEncoded
    @POST("activity/record")
    Call<Activity> addFavorite(
            @Field("apiKey") String apiKey,
            @Field("activityid") int activityId,
            @Field("id") int id,
            @Field("marker") String marker,
            @Field("content") String itemJson);

    @GET("activity/feed?limit=1000")
    Call<Favorites> getFavorites(
            @Query("apiKey") String apiKey,
            @Query("activityid") int activityId,
            @Query("members") int memberId,
            @Query("x") long timestamp);

    /**
     * Unlike the other POSTs, the member id goes in the URL path, and the reply is a Status rather
     * than a Member.
     */
    @FormUrlEncoded
    @POST("member/{id}/activity/delete")
    Call<Status> removeFavorite(
            @Field("apiKey") String apiKey,
            @Field("activityid") int activityId,
            @Path("id") int id,
            @Field("marker") String marker);

    /**
     * Overload sending an external auth token, secret and uid together with profile fields.
     */
    @FormUrlEncoded
    @POST("member/register")
    Call<Member> login(
            @Field("apiKey") String apiKey,
            @Field("flow") String flow,
            @Field("service") String service,
            @Field("domain") String domain,
            @Field("authtoken") String authToken,
            @Field("authsecret") String authSecret,
            @Field("uid") String uid,
            @Field("email") String email,
            @Field("firstname") String firstName,
            @Field("lastname") String lastName,
            @Field("dob") String dob,
            @Field("gender") String gender,
            @Field("zipcode") String zipCode);

    /**
     * Overload sending email and password together with profile fields.
     */
    @FormUrlEncoded
    @POST("member/register")
    Call<Member> login(
            @Field("apiKey") String apiKey,
            @Field("flow") String flow,
            @Field("service") String service,
            @Field("domain") String domain,
            @Field("email") String email,
            @Field("password") String password,
            @Field("firstname") String firstName,
            @Field("lastname") String lastName,
            @Field("dob") String dob,
            @Field("gender") String gender,
            @Field("zipcode") String zipCode);

    /**
     * Shortest overload: only email and password beyond the fields every login sends.
     */
    @FormUrlEncoded
    @POST("member/register")
    Call<Member> login(
            @Field("apiKey") String apiKey,
            @Field("flow") String flow,
            @Field("service") String service,
            @Field("domain") String domain,
            @Field("email") String email,
            @Field("password") String password);

    /**
     * The refresh flag and t are sent exactly as the caller passes them; the new token is read
     * from the returned Member.
     */
    @FormUrlEncoded
    @POST("member/{id}")
    Call<Member> refreshToken(
            @Field("apiKey") String apiKey,
            @Path("id") int id,
            @Field("refresh") int refresh,
            @Field("t") long time);

    @FormUrlEncoded
    @POST("member/{id}/update")
    Call<Member> update(
            @Field("apiKey") String apiKey,
            @Path("id") int id,
            @Field("email") String email);

    @FormUrlEncoded
    @POST("optin")
    Call<Member> optIn(
            @Field("apiKey") String apiKey,
            @Field("domain") String domain,
            @Field("id") int id);
}

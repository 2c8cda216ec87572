/*
 * Retrofit interface for three relative GET endpoints, each returning an unexecuted Call; both
 * category feeds carry the LowerUnderscoreFields marker and the events endpoint does not.
 */
package com.quavaren.satori.data;

import com.quavaren.satori.json.AnnotatedTypeAdapterFactory;

import retrofit2.http.GET;

import retrofit2.Call;

public interface DataService {

  @AnnotatedTypeAdapterFactory.LowerUnderscoreFields
  @GET("category/featured-content/feed/")
  Call<BlogPostList> getBlogPosts();

  @GET("wp-json/eventon/v1/custom-events/1")
  Call<EventList> getEvents();

  @AnnotatedTypeAdapterFactory.LowerUnderscoreFields
  @GET("category/music/feed/")
  Call<NewReleaseList> getNewReleases();
}

// Stand-in for Twitter Kit (not served): a user's timeline, loaded from the Twitter API's
// statuses/user_timeline at the base URL the app's manifest gives under API_BASE_URL.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserTimeline {
    public static final String API_BASE_URL = "com.twitter.sdk.android.API_BASE_URL";

    final String screenName;
    final Boolean includeRetweets;
    final Integer maxItemsPerRequest;

    UserTimeline(String screenName, Boolean includeRetweets, Integer maxItemsPerRequest) {
        this.screenName = screenName;
        this.includeRetweets = includeRetweets;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    /** Blocking; call off the main thread. */
    List<Tweet> load(String baseUrl) throws Exception {
        // Twitter Kit's UserTimeline fetches through Timeline's next and previous with a callback
        // over an authenticated session. This blocking load instead sends one plain GET with no
        // authorization and keeps only the id, the text, and the user's name and screen name.
        String url = baseUrl + "1.1/statuses/user_timeline.json?screen_name="
                + URLEncoder.encode(screenName, "UTF-8") + "&include_rts=" + Boolean.TRUE.equals(includeRetweets)
                + (maxItemsPerRequest != null ? "&count=" + maxItemsPerRequest : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<Tweet> tweets = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject tweet = array.getJSONObject(i);
                JSONObject user = tweet.getJSONObject("user");
                tweets.add(new Tweet(tweet.getLong("id"), tweet.getString("text"),
                        user.optString("name"), user.optString("screen_name")));
            }
            return tweets;
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private String screenName;
        private Boolean includeRetweets;
        /**
         * Twitter Kit's Builder starts this at 30. Here it starts null, and a null leaves count
         * off the request.
         */
        private Integer maxItemsPerRequest;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder includeRetweets(Boolean includeRetweets) {
            this.includeRetweets = includeRetweets;
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName, includeRetweets, maxItemsPerRequest);
        }
    }
}

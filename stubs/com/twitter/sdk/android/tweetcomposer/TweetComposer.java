// Stand-in for Twitter Kit (not served): composes a tweet by handing the text and link to an app
// on the device that takes shared text, when there is one.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            String tweet = text == null ? "" : text;
            if (url != null) tweet += (tweet.isEmpty() ? "" : " ") + url;
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, tweet)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no app takes the text nothing happens, whereas Twitter Kit falls back to
            // Twitter's web composer.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}

// Stand-in for Twitter Kit (not served): a list adapter that shows a timeline's tweets (name and
// text), loading the first page when built and again on refresh.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter, unlike Twitter Kit's, which is a RecyclerView adapter showing full tweet
 * views; here each row is two lines of name and text.
 */
public class TweetTimelineRecyclerViewAdapter extends BaseAdapter {
    private final Context context;
    private final UserTimeline timeline;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Tweet> tweets = new ArrayList<>();

    TweetTimelineRecyclerViewAdapter(Context context, UserTimeline timeline) {
        this.context = context;
        this.timeline = timeline;
        refresh(null);
    }

    /**
     * Replaces the whole list with one fresh load on a new thread and reports on the main thread;
     * unlike Twitter Kit there is no paging.
     */
    public void refresh(final Callback<TimelineResult<Tweet>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Tweet> loaded = null;
                String error = null;
                try {
                    loaded = timeline.load(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(UserTimeline.API_BASE_URL));
                } catch (Exception e) {
                    error = "Error loading the timeline: " + e;
                }
                final List<Tweet> result = loaded;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            tweets = result;
                            notifyDataSetChanged();
                            if (callback != null) callback.success(new Result<>(new TimelineResult<Tweet>()));
                        } else if (callback != null) {
                            callback.failure(new TwitterException(message));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        Tweet tweet = tweets.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(tweet.userName + " @" + tweet.screenName);
        ((TextView) view.findViewById(android.R.id.text2)).setText(tweet.text);
        return view;
    }

    public static class Builder {
        private final Context context;
        private UserTimeline timeline;
        private int styleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        /**
         * The style only themes the rows' context.
         */
        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter(
                    styleResId != 0 ? new ContextThemeWrapper(context, styleResId) : context, timeline);
        }
    }
}

/*
 * Shows a tweet timeline in a swipe-to-refresh list, either full or minimized, as chosen by a
 * creation argument. newInstance stores the flag, and onCreateView reads it and hides the title,
 * close button and background when minimized. onActivityCreated injects dependencies and builds
 * the timeline adapter. onResume and onPause swap the analytics source, but only in full mode.
 * Every refresh reports back through one shared RefreshCallback, which stops the spinner.
 */
package com.quavaren.satori.twitter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.databinding.TwitterFeedFragmentBinding;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

public class TwitterFeedFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private final static String tag = TwitterFeedFragment.class.getSimpleName();
    private static final String ARG_MINIMIZED = "ARG_MINIMIZED";

    /**
     * A single callback reused for every refresh; as an inner class it reaches this fragment's
     * binding.
     */
    private final RefreshCallback refreshCallback = new RefreshCallback();

    EventTracker analytics;

    private TwitterFeedFragmentBinding binding;
    private boolean minimized;
    /**
     * Null until onActivityCreated builds it; onRefresh checks for that.
     */
    private TweetTimelineRecyclerViewAdapter timelineAdapter;
    /**
     * Saved in onResume and put back in onPause, only when the fragment is not minimized.
     */
    private String previousScreen;

    public static TwitterFeedFragment newInstance(boolean minimized) {
        TwitterFeedFragment fragment = new TwitterFeedFragment();
        Bundle args = new Bundle(1);
        args.putBoolean(ARG_MINIMIZED, minimized);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must come from newInstance; a fragment created any other way has null
        // arguments here and throws.
        minimized = getArguments().getBoolean(ARG_MINIMIZED);
        binding = TwitterFeedFragmentBinding.inflate(inflater, container, false);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.closeButton.setOnClickListener(this);
        if (minimized) {
            binding.closeButton.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.getRoot().setBackground(null);
        }
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // A pull before the adapter exists just stops the spinner.
        if (timelineAdapter != null) {
            timelineAdapter.refresh(refreshCallback);
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Dependency injection happens here, after onCreateView, so analytics stays null until
        // this point; onResume reads it only later.
        super.onActivityCreated(savedInstanceState);
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectTwitterFeedFragment(this);

        // The screen name comes from a string resource, and retweets are included.
        UserTimeline.Builder timelineBuilder = new UserTimeline.Builder()
                .screenName(getString(R.string.settings_twitter_screen_name))
                .includeRetweets(true);
        if (minimized) {
            // Minimized mode limits each request to 3 tweets; full mode keeps the library default.
            timelineBuilder.maxItemsPerRequest(3);
        }
        timelineAdapter = new TweetTimelineRecyclerViewAdapter.Builder(getContext())
                .setTimeline(timelineBuilder.build())
                .setViewStyle(R.style.TwitterFeedStyle)
                .build();

        binding.feedList.setAdapter(timelineAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A minimized fragment leaves the current analytics source unchanged.
        if (!minimized) {
            previousScreen = analytics.getSource();
            analytics.setSource("Twitter_Feed");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!minimized) {
            // Restores the value saved in onResume; this relies on onPause always following that
            // onResume.
            analytics.setSource(previousScreen);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view registered with this listener, so the clicked view is
        // not checked.
        getActivity().onBackPressed();
    }

    private class RefreshCallback extends Callback<TimelineResult<Tweet>> {

        @Override
        public void success(Result<TimelineResult<Tweet>> result) {
            // Success and failure both stop the spinner; only failure also logs the message and
            // stack trace.
            binding.refreshLayout.setRefreshing(false);
        }

        @Override
        public void failure(TwitterException e) {
            Log.w(tag, "Error refreshing twitter feed: " + e.getMessage(), e);
            binding.refreshLayout.setRefreshing(false);
        }
    }
}

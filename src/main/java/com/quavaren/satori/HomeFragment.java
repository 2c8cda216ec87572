/*
 * Home page that stacks a now-playing child fragment over a Twitter feed child fragment and
 * stretches the feed to fill the height left below the now-playing area. A global layout listener
 * on the now-playing container resizes the feed container whenever that container's width changes.
 * A tap on the feed logs an analytics event and asks the host activity, which must be an
 * AccountHost, to open the full feed.
 */
package com.quavaren.satori;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.databinding.HomeFragmentBinding;
import com.quavaren.satori.nowplaying.NowPlayingFragment;
import com.quavaren.satori.twitter.TwitterFeedFragment;

public class HomeFragment extends Fragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Package-private so HomeFragmentMembersInjector can set it; null until the injection in
     * onActivityCreated.
     */
    EventTracker analytics;

    private HomeFragmentBinding binding;
    private int minTwitterHeight;
    private int nowPlayingButtonHeight;
    private int lastFeedWidth;

    // Inflates the layout and adds the now playing and Twitter feed fragments.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        minTwitterHeight = getResources().getDimensionPixelSize(R.dimen.twitter_feed_minimum_height);
        nowPlayingButtonHeight = getResources().getDimensionPixelSize(R.dimen.now_playing_button_height);

        binding = HomeFragmentBinding.inflate(inflater, container, false);
        binding.nowPlayingContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        binding.twitterFeedContainer.setOnClickListener(this);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_home_now_playing, new NowPlayingFragment())
                .replace(R.id.container_home_twitter_feed, TwitterFeedFragment.newInstance(true))
                .commit();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectHomeFragment(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Zero makes the next layout pass resize the feed again after a restart, unless the
        // measured width is itself 0.
        lastFeedWidth = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the window's observer, which outlives this view.
        binding.nowPlayingContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onClick(View v) {
        analytics.logEventWithSource("Twitter_Feed");
        ((AccountHost) getActivity()).showTwitterFeed();
    }

    @Override
    public void onGlobalLayout() {
        final int feedWidth = binding.nowPlayingContainer.getWidth();
        // Resizing causes another layout pass; the unchanged width then keeps the listener from
        // resizing again.
        if (feedWidth != lastFeedWidth) {
            lastFeedWidth = feedWidth;
            // The width is subtracted as the now-playing area's height, as if that area were
            // square. For example, a 1920 px root, 1080 px width and 150 px button leave 690 px; a
            // larger minimum dimension would win instead.
            final int twitterFeedAvailableHeight = binding.getRoot().getHeight() - feedWidth - nowPlayingButtonHeight;
            final int twitterFeedHeight = Math.max(minTwitterHeight, twitterFeedAvailableHeight);
            final ViewGroup.LayoutParams layoutParams = binding.twitterFeedContainer.getLayoutParams();
            layoutParams.height = twitterFeedHeight;
            binding.twitterFeedContainer.setLayoutParams(layoutParams);
        }
    }
}

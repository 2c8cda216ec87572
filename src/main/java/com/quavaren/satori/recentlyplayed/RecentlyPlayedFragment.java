/*
 * Mosby LCE fragment that shows recently played tracks in a swipe-to-refresh list with a title and
 * close button. Its presenter gets the TuneGenie api id and call sign from string resources and is
 * injected before use. onViewCreated() builds and injects the adapter and asks for a first load;
 * loaded lists reach the adapter through setData(). onStart() and onStop() restart and cancel the
 * rows' detail requests and listen for favorites reloads while started.
 */
package com.quavaren.satori.recentlyplayed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.FullContentFragmentBinding;
import com.quavaren.satori.signals.Signals;
import com.quavaren.satori.tunegenie.RecentTrack;

import java.util.List;

public class RecentlyPlayedFragment extends com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment<SwipeRefreshLayout, List<RecentTrack>, RecentTracksView, RecentlyPlayedPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecentTracksView {

    private FullContentFragmentBinding binding;
    private RecentlyPlayedAdapter adapter;

    // Refresh the list when favorites are reloaded
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding the rows makes each favorite button re-read the reloaded favorites.
            if (adapter != null) {
                adapter.refresh();
            }
        }
    };

    public RecentlyPlayedPresenter createPresenter() {
        RecentTracksPresenter presenter = new RecentTracksPresenter(
                getString(R.string.settings_tune_genie_apiid),
                getString(R.string.settings_tune_genie_call_sign));
        ((SatoriApplication)getActivity().getApplication()).getAppComponent().injectRecentTracksPresenter(presenter);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FullContentFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected String getErrorMessage(Throwable t, boolean pullToRefresh) {
        // A failed pull-to-refresh has to stop the spinner here; a NetworkErrorSignal gets the
        // network message and any other error the empty-list message.
        if (pullToRefresh) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        return t instanceof Signals.NetworkErrorSignal ?
                getString(R.string.recently_played_network_error) :
                getString(R.string.empty_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText(R.string.recently_played_title);
        binding.closeButton.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter exists only after this runs, and onStart() and onStop() use it without a null check.
        adapter = new RecentlyPlayedAdapter(getContext(),
                getString(R.string.settings_tune_genie_apiid),
                getString(R.string.settings_tune_genie_call_sign),
                getString(R.string.settings_tune_genie_default_base_url));
        ((SatoriApplication)getActivity().getApplication()).getAppComponent().injectRecentlyPlayedAdapter(adapter);
        binding.recyclerView.setAdapter(adapter);

        // false: a first load, not a pull-to-refresh.
        presenter.loadTracks(false);
    }

    @Override
    public void onRefresh() {
        presenter.loadTracks(true);
    }

    @Override
    public void close() {
        // Closing is handed to the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Mosby's reload hook goes through the same presenter call as swipe refresh.
        presenter.loadTracks(pullToRefresh);
    }

    @Override
    public void setData(List<RecentTrack> tracks) {
        // Replaces every row, cancelling the previous rows' requests.
        adapter.setTracks(tracks);
    }

    @Override
    public void onClick(View v) {
        // Only closeButton has this fragment as its click listener, so any click here means close.
        presenter.onCloseClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts loads that onStop() cancelled.
        adapter.loadAllTracks();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.quavaren.satori.ACTION_FAVORITES_RELOADED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.cancelAllLoads();
        // Matches the registration made in onStart().
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the swipe spinner once content shows, whether the load came from a pull or not.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}

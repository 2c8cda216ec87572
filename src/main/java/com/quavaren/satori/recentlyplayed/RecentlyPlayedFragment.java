package com.quavaren.satori.recentlyplayed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.k;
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

public class RecentlyPlayedFragment extends com.b.a.a.b.b_2
        implements SwipeRefreshLayout.b_2, View.OnClickListener, RecentTracksView {

    private FullContentFragmentBinding binding;
    private RecentlyPlayedAdapter adapter;

    // Refresh the list when favorites are reloaded
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.refresh();
            }
        }
    };

    /**
     * The API id and call sign come from string resources. The presenter must be injected before
     * use.
     */
    public RecentlyPlayedPresenter createPresenter() {
        RecentTracksPresenter presenter = new RecentTracksPresenter(
                a(R.string.settings_tune_genie_apiid),
                a(R.string.settings_tune_genie_call_sign));
        ((SatoriApplication)k().getApplication()).getAppComponent().inject(presenter);
        return presenter;
    }

    @Override
    public com.b.a.a.d_2 h() {
        return createPresenter();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FullContentFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected String a(Throwable t, boolean pullToRefresh) {
        // Stops the pull-to-refresh spinner. A network signal gets its own message; any other
        // error shows the empty list text.
        if (pullToRefresh) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        return t instanceof Signals.NetworkErrorSignal ?
                a(R.string.recently_played_network_error) :
                a(R.string.empty_list);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        binding.titleText.setText(R.string.recently_played_title);
        binding.closeButton.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(j(), LinearLayoutManager.VERTICAL, false));

        // The adapter exists only after this runs, and e() and f() use it without a null check.
        adapter = new RecentlyPlayedAdapter(j(),
                a(R.string.settings_tune_genie_apiid),
                a(R.string.settings_tune_genie_call_sign),
                a(R.string.settings_tune_genie_default_base_url));
        ((SatoriApplication)k().getApplication()).getAppComponent().inject(adapter);
        binding.recyclerView.setAdapter(adapter);

        ((RecentlyPlayedPresenter) b).loadTracks(false);
    }

    @Override
    public void a() {
        ((RecentlyPlayedPresenter) b).loadTracks(true);
    }

    @Override
    public void showRefreshing() {
        k().onBackPressed();
    }

    @Override
    public void b(boolean pullToRefresh) {
        ((RecentlyPlayedPresenter) b).loadTracks(pullToRefresh);
    }

    /**
     * The list is passed through unchecked; its elements must be RecentTrack.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void a(Object o) {
        a((List) o);
    }

    public void a(List<RecentTrack> tracks) {
        adapter.setTracks(tracks);
    }

    @Override
    public void onClick(View v) {
        ((RecentlyPlayedPresenter) b).onRetryClicked();
    }

    @Override
    public void e() {
        super.e();
        // Restarts loads that f() cancelled.
        adapter.loadAllTracks();
        // Listens only for favorites reloaded, not for single favorite updates.
        k.a(j()).a(receiver,
                new IntentFilter("com.quavaren.satori.ACTION_FAVORITES_RELOADED"));
    }

    @Override
    public void f() {
        super.f();
        adapter.cancelAllLoads();
        k.a(j()).a(receiver);
    }

    @Override
    public void aa() {
        super.aa();
        // Also stops the pull-to-refresh spinner.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}

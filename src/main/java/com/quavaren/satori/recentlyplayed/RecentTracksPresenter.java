package com.quavaren.satori.recentlyplayed;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.signals.Signals;
import com.quavaren.satori.tunegenie.PlayTimestamp;
import com.quavaren.satori.tunegenie.RecentTrack;
import com.quavaren.satori.tunegenie.TuneGenieResponse;
import com.quavaren.satori.tunegenie.TuneGenieService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tracks played in the last hour and passes at most 25 of them to the view. The
 * presenter is its own callback for each request.
 */
public final class RecentTracksPresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<RecentTracksView>
        implements RecentlyPlayedPresenter, Callback<TuneGenieResponse<List<RecentTrack>>> {

    private final String apiKey;
    private final String stationId;

    TuneGenieService tuneGenieService;
    MemberManager adManager;
    EventTracker analytics;

    private String previousScreen;
    private Call<TuneGenieResponse<List<RecentTrack>>> pendingRequest;

    private boolean showError;

    RecentTracksPresenter(String apiKey, String stationId) {
        this.apiKey = apiKey;
        this.stationId = stationId;
    }

    @Override
    public void attachView(RecentTracksView view) {
        super.attachView(view);
        // The current source is kept so detachView(boolean) can put it back. If this never ran, detachView(boolean)
        // passes null.
        previousScreen = analytics.getSource();
        analytics.setSource("Recently_Played");
        adManager.refreshFavoritesIfStale();
    }

    @Override
    public void detachView(boolean retainedInstanceStateChange) {
        super.detachView(retainedInstanceStateChange);
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        analytics.setSource(previousScreen);
    }

    @Override
    public void loadTracks(boolean showError) {
        // Kept so the later callbacks pass the same flag to the view.
        this.showError = showError;
        RecentTracksView view = getView();
        if (view != null) {
            view.showLoading(showError);
        }
        // Only one request is tracked. A new load calls cancel() on the old one before replacing it.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // The window starts 60 minutes before now.
        pendingRequest = tuneGenieService.getRecentTracks(apiKey, stationId,
                PlayTimestamp.minutesAgo(60));
        pendingRequest.enqueue(this);
    }

    @Override
    public void onFailure(Call<TuneGenieResponse<List<RecentTrack>>> call, Throwable t) {
        // When call.isCanceled() is true the failure is ignored and pendingRequest is left unchanged.
        if (!call.isCanceled()) {
            pendingRequest = null;
            if (getView() != null) {
                getView().showError(Signals.networkErrorSignal, showError);
            }
        }
    }

    @Override
    public void onResponse(Call<TuneGenieResponse<List<RecentTrack>>> call,
                           Response<TuneGenieResponse<List<RecentTrack>>> response) {
        // Cleared before the view check, so a response still ends the request when getView() is null.
        pendingRequest = null;
        RecentTracksView view = getView();
        if (view != null) {
            if (response.isSuccessful()) {
                TuneGenieResponse<List<RecentTrack>> body = response.body();
                if (body != null) {
                    List<RecentTrack> items = body.getResponse();
                    if (items != null && items.size() > 0) {
                        // Show at most 25 tracks
                        if (items.size() > 25) {
                            // subList is backed by the full list, so the first 25 are copied; 40
                            // items become indices 0 to 24.
                            items = new ArrayList<>(items.subList(0, 25));
                        }
                        view.setData(items);
                        view.showContent();
                    } else {
                        // An empty list and a missing body both get interruptSignal. Only the
                        // response.isSuccessful() false branch gets networkErrorSignal.
                        view.showError(Signals.interruptSignal, showError);
                    }
                } else {
                    view.showError(Signals.interruptSignal, showError);
                }
            } else {
                view.showError(Signals.networkErrorSignal, showError);
            }
        }
    }

    @Override
    public void onCloseClicked() {
        if (getView()!= null) {
            getView().close();
        }
    }
}

package com.quavaren.satori.recentlyplayed;

import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.signals.Signals;
import com.quavaren.satori.tunegenie.PlayTimestamp;
import com.quavaren.satori.tunegenie.RecentTrack;
import com.quavaren.satori.tunegenie.TuneGenieResponse;
import com.quavaren.satori.tunegenie.TuneGenieService;

import f.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the tracks played in the last hour and passes at most 25 of them to the view. The
 * presenter is its own callback for each request.
 */
public final class RecentTracksPresenter extends com.b.a.a.b_2<RecentTracksView>
        implements RecentlyPlayedPresenter, f.d_2<TuneGenieResponse<List<RecentTrack>>> {

    private final String apiKey;
    private final String stationId;

    TuneGenieService tuneGenieService;
    MemberManager adManager;
    EventTracker analytics;

    private String previousScreen;
    private f.b_2<TuneGenieResponse<List<RecentTrack>>> pendingRequest;

    private boolean showError;

    RecentTracksPresenter(String apiKey, String stationId) {
        this.apiKey = apiKey;
        this.stationId = stationId;
    }

    @Override
    public void a(RecentTracksView view) {
        super.a(view);
        // The current source is kept so a(boolean) can put it back. If this never ran, a(boolean)
        // passes null.
        previousScreen = analytics.getSource();
        analytics.setSource("Recently_Played");
        adManager.refreshFavoritesIfStale();
    }

    @Override
    public void a(boolean retainedInstanceStateChange) {
        super.a(retainedInstanceStateChange);
        if (pendingRequest != null) {
            pendingRequest.b();
            pendingRequest = null;
        }
        analytics.setSource(previousScreen);
    }

    @Override
    public void loadTracks(boolean showError) {
        // Kept so the later callbacks pass the same flag to the view.
        this.showError = showError;
        RecentTracksView view = a();
        if (view != null) {
            view.a(showError);
        }
        // Only one request is tracked. A new load calls b() on the old one before replacing it.
        if (pendingRequest != null) {
            pendingRequest.b();
        }
        // The window starts 60 minutes before now.
        pendingRequest = tuneGenieService.getRecentTracks(apiKey, stationId,
                PlayTimestamp.minutesAgo(60));
        pendingRequest.a(this);
    }

    @Override
    public void onFailure(f.b_2<TuneGenieResponse<List<RecentTrack>>> call, Throwable t) {
        // When call.c() is true the failure is ignored and pendingRequest is left unchanged.
        if (!call.c()) {
            pendingRequest = null;
            if (a() != null) {
                a().b(Signals.networkErrorSignal, showError);
            }
        }
    }

    @Override
    public void onResponse(f.b_2<TuneGenieResponse<List<RecentTrack>>> call,
                           l<TuneGenieResponse<List<RecentTrack>>> response) {
        // Cleared before the view check, so a response still ends the request when a() is null.
        pendingRequest = null;
        RecentTracksView view = a();
        if (view != null) {
            if (response.d()) {
                TuneGenieResponse<List<RecentTrack>> body = response.e();
                if (body != null) {
                    List<RecentTrack> items = body.getResponse();
                    if (items != null && items.size() > 0) {
                        // Show at most 25 tracks
                        if (items.size() > 25) {
                            // subList is backed by the full list, so the first 25 are copied; 40
                            // items become indices 0 to 24.
                            items = new ArrayList<>(items.subList(0, 25));
                        }
                        view.a(items);
                        view.aa();
                    } else {
                        // An empty list and a missing body both get interruptSignal. Only the
                        // response.d() false branch gets networkErrorSignal.
                        view.b(Signals.interruptSignal, showError);
                    }
                } else {
                    view.b(Signals.interruptSignal, showError);
                }
            } else {
                view.b(Signals.networkErrorSignal, showError);
            }
        }
    }

    @Override
    public void onRetryClicked() {
        if (a()!= null) {
            a().showRefreshing();
        }
    }
}

/*
 * Keeps three feeds (new releases, blog posts and events) in memory, each behind a DataCallback
 * that has at most one request in flight, a cached list and the listeners waiting for that
 * request. onStart refreshes missing or stale feeds and onStop cancels in-flight requests while
 * keeping the caches. A search filters the cached or freshly loaded blog posts and events, plus
 * recent tracks fetched in two stages (a list, then one detail request per track). Each part
 * stores a non-null result list when it is done, and the single current search listener gets the
 * combined list once every part its type needs has finished.
 */
package com.quavaren.satori.data;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.quavaren.satori.tunegenie.PlayTimestamp;
import com.quavaren.satori.tunegenie.RecentTrack;
import com.quavaren.satori.tunegenie.Track;
import com.quavaren.satori.tunegenie.TuneGenieResponse;
import com.quavaren.satori.tunegenie.TuneGenieService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages the retrieval of additional data.  Only one request is active at a time for
 * each data item, and multiple listeners may subscribe to results.
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();

    /**
     * These values serve both as each item's getDataType and as the search type. TYPE_ALL combines
     * tracks, blog posts and events, but not new releases.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NEW_RELEASE = 1;
    public static final int TYPE_BLOG_POST = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_TRACK = 4;

    /**
     * Source-only marker for int parameters that hold one of the TYPE_ constants. It lists no
     * allowed values and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {}

    /**
     * This is 900000 ms. A feed older than this is fetched again by onStart and by
     * DataCallback.get.
     */
    private static final long MAX_AGE = 15 * 60 * 1000; // 15 minute max age
    /**
     * This is 180000 ms. TrackDataListener.start reuses a complete track list younger than this
     * instead of requesting it again.
     */
    private static final long TRACK_MAX_AGE = 3 * 60 * 1000; // 3 minute max age
    /**
     * Caps the number of track detail requests made per recent-tracks response.
     */
    private static final int TRACK_MAX_ITEMS = 25;

    private final DataService _dataService;

    private final TuneGenieService _tuneGenieService;

    /**
     * Passed, with _callSign, on every track service request.
     */
    private final String _apiid;

    private final String _callSign;

    /**
     * The three feed callbacks live as long as the manager, so their caches survive an onStop and
     * onStart cycle.
     */
    private final NewReleaseDataCallback _newReleaseCallback = new NewReleaseDataCallback();

    private final BlogPostDataCallback _blogCallback = new BlogPostDataCallback();

    private final EventDataCallback _eventCallback = new EventDataCallback();

    // Current search listener
    private DataListener<DataItem> _searchListener;

    // Listeners collecting results for current search
    private final SearchDataListener<BlogPost> _blogPostSearchDataListener = new SearchDataListener<>(TYPE_BLOG_POST);
    /**
     * These are fixed instances, so cancelSearch can remove them from the feed callbacks by
     * identity.
     */
    private final SearchDataListener<Event> _eventSearchDataListener = new SearchDataListener<>(TYPE_EVENT);
    private final TrackDataListener _trackSearchDataListener = new TrackDataListener();

    /**
     * Maps a share link to its item. The new release and blog callbacks fill it on each successful
     * load, and a later item with the same link overwrites the earlier one. Events are not added,
     * and nothing in this class removes entries.
     */
    private final ArrayMap<String, DataItem> _contentDataItems = new ArrayMap<>();

    /**
     * Only the JSON of the last stored track is kept, together with its sid.
     */
    private String _lastTrackJson;
    private String _lastTrackSid;

    private int _searchType;

    private String _searchString;

    /**
     * Set only when a search delivers its results, and reset to null when the next search starts.
     */
    private List<DataItem> _searchResults;

    public DataManager(DataService dataService, TuneGenieService tuneGenieService,
            String apiid, String callSign) {
        _dataService = dataService;
        _tuneGenieService = tuneGenieService;
        _apiid = apiid;
        _callSign = callSign;
    }

    /**
     * A feed is requested only when none of its requests is in flight and it is either unloaded or
     * too old. For example, a feed loaded 16 minutes ago gives 960000 > 900000 and is fetched
     * again. A feed with a request already running is left alone.
     */
    public void onStart() {
        // The time is read once, so all three feeds are judged against the same moment.
        final long now = System.currentTimeMillis();
        if (_newReleaseCallback.call == null && (_newReleaseCallback.items == null ||
                now - _newReleaseCallback.updateTime > MAX_AGE)) {
            _newReleaseCallback.enqueue();
        }
        if (_blogCallback.call == null && (_blogCallback.items == null ||
                now - _blogCallback.updateTime > MAX_AGE)) {
            _blogCallback.enqueue();
        }
        if (_eventCallback.call == null && (_eventCallback.items == null ||
                now - _eventCallback.updateTime > MAX_AGE)) {
            _eventCallback.enqueue();
        }
    }

    /**
     * Listeners waiting on a cancelled request get onCancelled. The cached items and update times
     * stay, so a later get can still serve fresh data.
     */
    public void onStop() {
        _newReleaseCallback.cancel();
        _blogCallback.cancel();
        _eventCallback.cancel();
    }

    /**
     * Cancel subscription as no longer of interest
     * @param listener listener to remove
     */
    public void cancelNewReleaseQuery(DataListener<NewRelease> listener) {
        // Only removes the subscription. The request keeps running and still updates the cache.
        _newReleaseCallback.listeners.remove(listener);
    }

    /**
     * Subscribe to query for new releases
     * @param listener listener to notify of results, cancellation, or error
     */
    public void getNewReleases(DataListener<NewRelease> listener) {
        // The listener gets either an immediate cached result or a provisional result followed by
        // the final one; see DataCallback.get.
        _newReleaseCallback.get(listener);
    }

    /**
     * Cancel subscription as no longer of interest
     * @param listener listener to remove
     */
    public void cancelBlogPostQuery(DataListener<BlogPost> listener) {
        _blogCallback.listeners.remove(listener);
    }

    /**
     * Subscribe to query for blog posts
     * @param listener listener to notify of results, cancellation, or error
     */
    public void getBlogPosts(DataListener<BlogPost> listener) {
        _blogCallback.get(listener);
    }

    /**
     * Cancel subscription as no longer of interest
     * @param listener listener to remove
     */
    public void cancelEventQuery(DataListener<Event> listener) {
        _eventCallback.listeners.remove(listener);
    }

    /**
     * Subscribe to query for events
     * @param listener listener to notify of results, cancellation, or error
     */
    public void getEvents(DataListener<Event> listener) {
        _eventCallback.get(listener);
    }

    /**
     * Query for items matching the given search string.
     * @param type type of item to return
     * @param search string to search for in data items
     * @param listener listener to notify of results, cancellation, or error
     */
    public void search(@DataType int type, String search, DataListener<DataItem> listener) {
        // Only one search runs at a time. A previous listener that has not been answered is told
        // it was cancelled before anything new starts.
        if (_searchListener != null) {
            _searchListener.onCancelled();
            _searchListener = null;
        }

        // Detaches the internal listeners and clears their partial results, so answers from the
        // old search cannot count toward the new one.
        cancelSearch();

        // getLastSearchInfo returns null until this search delivers.
        _searchResults = null;
        // The search state must be set before the switch, because getBlogPosts, getEvents and
        // start can report cached data synchronously. onSearchCompleted then reads _searchString,
        // _searchType and _searchListener straight away.
        _searchType = type;
        _searchString = search;
        _searchListener = listener;

        switch (type) {
            case TYPE_ALL:
                getBlogPosts(_blogPostSearchDataListener);
                getEvents(_eventSearchDataListener);
                _trackSearchDataListener.start();
                break;
            // Nothing is started here, and isSearchComplete returns false for this type. The
            // listener therefore gets no result until a later search cancels it or it is removed
            // by cancelSearch.
            case TYPE_NEW_RELEASE:
                // new release search not supported
                break;
            case TYPE_BLOG_POST:
                getBlogPosts(_blogPostSearchDataListener);
                break;
            case TYPE_EVENT:
                getEvents(_eventSearchDataListener);
                break;
            case TYPE_TRACK:
                _trackSearchDataListener.start();
                break;
        }
    }

    /**
     * Stop any active search.
     */
    private void cancelSearch() {
        // Cancel any blog post and event queries
        cancelBlogPostQuery(_blogPostSearchDataListener);
        // Removing the listeners does not stop the feed requests, which still complete and refresh
        // the caches.
        cancelEventQuery(_eventSearchDataListener);
        _blogPostSearchDataListener.reset();
        _eventSearchDataListener.reset();
        _trackSearchDataListener.reset();
    }

    /**
     * Cancel subscription as no longer of interest
     * @param listener listener to remove
     */
    public void cancelSearch(DataListener<DataItem> listener) {
        // Acts only when the given listener is the current one. That listener is not sent
        // onCancelled, because the caller asked for the removal.
        if (_searchListener == listener) {
            _searchListener = null;
            cancelSearch();
        }
    }

    /**
     * Returns a snapshot only after a search has delivered and only when its search string was
     * non-empty.
     */
    public SearchInfo getLastSearchInfo() {
        return _searchResults != null && !TextUtils.isEmpty(_searchString) ?
                new SearchInfo(_searchType, _searchString, _searchResults) : null;
    }

    /**
     * Answers only for new releases and blog posts that have already loaded.
     */
    public boolean hasDataItemForLink(String url) {
        return _contentDataItems.containsKey(url);
    }

    public DataItem getDataItemForLink(String url) {
        return _contentDataItems.get(url);
    }

    /**
     * The sid must not be null. JSON comes back only when the sid equals the one last stored by
     * setLastTrackJson.
     */
    public String getLastTrackJson(String sid) {
        return sid.equals(_lastTrackSid) ? _lastTrackJson : null;
    }

    public void setLastTrackJson(String sid, String json) {
        _lastTrackSid = sid;
        _lastTrackJson = json;
    }

    /**
     * Shares one request among several subscribers. While call is set, new subscribers queue in
     * listeners, and each completion notifies and then clears them all.
     */
    private abstract class DataCallback<T extends DataItem, L extends DataList<T>>
            implements Callback<L> {

        /**
         * Non-null exactly while a request is in flight. It is cleared by a response, by a failure
         * that was not a cancellation, and by cancel().
         */
        Call<L> call;
        /**
         * The last successful list. It is left unchanged on an error, so older data stays
         * available.
         */
        List<T> items;
        /**
         * Milliseconds of the last successful load. Its initial value of 0 makes the first get
         * always fetch.
         */
        long updateTime;
        List<DataListener<T>> listeners = new ArrayList<>(5);

        /**
         * Callers check that call is null first. A new Call comes from newCall each time, because
         * a Retrofit Call can be enqueued only once.
         */
        void enqueue() {
            call = newCall();
            call.enqueue(this);
        }

        /**
         * Does nothing when no request is in flight. Retrofit then reports the cancelled call
         * through onFailure, which ignores it, so listeners are told only once.
         */
        void cancel() {
            if (call != null) {
                call.cancel();
                call = null;

                for (DataListener<T> listener: listeners) {
                    listener.onCancelled();
                }

                listeners.clear();
            }
        }

        /**
         * With no request running and data younger than MAX_AGE, the listener is answered at once
         * and never registered. For example, data 10 minutes old gives 600000 < 900000 and is
         * served from cache. Otherwise the listener joins the queue and gets onResult(items, true)
         * straight away, with stale or null items, and the final list comes later.
         */
        void get(DataListener<T> listener) {
            if (call == null && (System.currentTimeMillis() - updateTime) < MAX_AGE) {
                // Call the listener immediately with the cached items
                listener.onResult(items, false);
            } else {
                // Add listener to array and enqueue call if not active
                listeners.add(listener);
                if (call == null) {
                    enqueue();
                }

                // Tell the new listener that data is loading as if it will be available soon
                listener.onResult(items, true);
            }
        }

        /**
         * Runs after items and updateTime are set but before listeners are notified, so subclass
         * changes such as sorting are what listeners see.
         */
        void onItemsLoaded() {}

        abstract Call<L> newCall();

        /**
         * The call is cleared first, so a later get or onStart can start a new request whatever
         * the outcome.
         */
        @Override
        public void onResponse(Call<L> caller, Response<L> resp) {
            // Clear call
            call = null;

            if (resp.isSuccessful()) {
                // Success
                items = resp.body().getItems();
                Log.d(TAG, "onResponse with item count: " + items.size());
                updateTime = System.currentTimeMillis();

                onItemsLoaded();

                // Call success listener
                for (DataListener<T> listener : listeners) {
                    listener.onResult(items, false);
                }

                // Each subscription is answered once. Later loads need a new get.
                listeners.clear();
            } else {
                // Request error
                final Throwable error = new Throwable(
                        resp.code() + " " + resp.body());
                Log.d(TAG, "onResponse unsuccessful: " + error.getMessage());

                // Call error listener
                for (DataListener<T> listener : listeners) {
                    listener.onError(error);
                }

                listeners.clear();
            }
        }

        /**
         * The parameter shadows the field, so this.call is used below. Cancelled calls are skipped
         * because cancel() has already notified and cleared the listeners.
         */
        @Override
        public void onFailure(Call<L> call, Throwable t) {
            if (!call.isCanceled()) {
                // Network error
                this.call = null;
                Log.w(TAG, "Error loading data: " + t.getMessage(), t);

                // Call error listener
                for (DataListener<T> listener : listeners) {
                    listener.onError(t);
                }

                listeners.clear();
            }
        }
    }

    private class NewReleaseDataCallback extends DataCallback<NewRelease, NewReleaseList> {

        @Override
        Call<NewReleaseList> newCall() {
            return _dataService.getNewReleases();
        }

        @Override
        void onItemsLoaded() {
            // Registers every loaded release under its share link for getDataItemForLink.
            for (NewRelease newRelease : items) {
                _contentDataItems.put(newRelease.getShareLink(), newRelease);
            }
        }
    }

    private class BlogPostDataCallback extends DataCallback<BlogPost, BlogPostList> {

        @Override
        Call<BlogPostList> newCall() {
            return _dataService.getBlogPosts();
        }

        @Override
        void onItemsLoaded() {
            // Registers every loaded post under its share link for getDataItemForLink.
            for (BlogPost blogPost : items) {
                _contentDataItems.put(blogPost.getShareLink(), blogPost);
            }
        }
    }

    private class EventDataCallback extends DataCallback<Event, EventList> {

        @Override
        Call<EventList> newCall() {
            return _dataService.getEvents();
        }

        @Override
        void onItemsLoaded() {
            // Sorts the list in place by Event's natural order before any listener receives it.
            Collections.sort(items);
        }
    }

    /**
     * Filters one feed for the current search. A null results field means this part is still
     * pending. A non-null list, which may be empty, marks it done for isSearchComplete.
     */
    private class SearchDataListener<T extends DataItem> implements DataListener<T> {

        final int dataType;

        List<T> results;

        /**
         * Only recorded here. onSearchCompleted does not read it, so a failed part simply
         * contributes no matches.
         */
        Throwable error;

        SearchDataListener(int dataType) {
            this.dataType = dataType;
        }

        void reset() {
            results = null;
            error = null;
        }

        @Override
        public void onResult(List<T> items, boolean loading) {
            // Provisional callbacks from DataCallback.get are ignored, and filtering waits for the
            // final list.
            if (!loading) {
                results = new ArrayList<>(items.size());

                for (T item : items) {
                    // Uses _searchString as it stands when the items arrive.
                    if (item.matches(_searchString)) {
                        results.add(item);
                    }
                }

                Log.d(TAG, dataType + " Search completed with matches: " + results.size());
                onSearchCompleted();
            }
        }

        @Override
        public void onError(Throwable error) {
            Log.d(TAG, dataType + " Error loading search items: " + error.getMessage(), error);
            this.error = error;
            // An empty list marks this part done, so an error does not hold up a combined search.
            results = Collections.emptyList();
            onSearchCompleted();
        }

        @Override
        public void onCancelled() {
            Log.d(TAG, dataType + " Search cancelled");
            // A cancelled feed request, for example from onStop, cancels the whole search,
            // including the other parts of a TYPE_ALL search.
            results = Collections.emptyList();
            onSearchCancelled();
        }
    }

    /**
     * Every part the current type needs must have a non-null results list. For example, a TYPE_ALL
     * search whose posts and events have arrived but whose tracks are still loading returns false.
     */
    private boolean isSearchComplete() {
        switch (_searchType) {
            case TYPE_ALL:
                return _trackSearchDataListener.results != null &&
                        _blogPostSearchDataListener.results != null &&
                        _eventSearchDataListener.results != null;
            case TYPE_NEW_RELEASE:
                return false;
            case TYPE_BLOG_POST:
                return _blogPostSearchDataListener.results != null;
            case TYPE_EVENT:
                return _eventSearchDataListener.results != null;
            case TYPE_TRACK:
                return _trackSearchDataListener.results != null;
            default:
                return false;
        }
    }

    /**
     * Each part calls this when it finishes, and only the call that completes the set delivers.
     * The listener is cleared afterwards, so later callbacks cannot deliver the results a second
     * time.
     */
    private void onSearchCompleted() {
        // Call search listener with results
        if (_searchListener != null && isSearchComplete()) {
            final List<DataItem> results;

            switch (_searchType) {
                case TYPE_ALL:
                    // Combine all
                    results = new ArrayList<>(_trackSearchDataListener.results.size() +
                            _blogPostSearchDataListener.results.size() +
                            _eventSearchDataListener.results.size());
                    results.addAll(_trackSearchDataListener.results);
                    results.addAll(_blogPostSearchDataListener.results);
                    results.addAll(_eventSearchDataListener.results);
                    break;
                case TYPE_NEW_RELEASE:
                    results = Collections.emptyList();
                    break;
                case TYPE_BLOG_POST:
                    results = new ArrayList<>(_blogPostSearchDataListener.results.size());
                    results.addAll(_blogPostSearchDataListener.results);
                    break;
                case TYPE_EVENT:
                    results = new ArrayList<>(_eventSearchDataListener.results.size());
                    results.addAll(_eventSearchDataListener.results);
                    break;
                case TYPE_TRACK:
                    results = new ArrayList<>(_trackSearchDataListener.results.size());
                    results.addAll(_trackSearchDataListener.results);
                    break;
                default:
                    results = Collections.emptyList();
                    break;
            }

            // Kept for getLastSearchInfo.
            _searchResults = results;
            _searchListener.onResult(results, false);
            _searchListener = null;
        }
    }

    private void onSearchCancelled() {
        if (_searchListener != null) {
            _searchListener.onCancelled();
            _searchListener = null;
        }
    }

    /**
     * Fetches the recent-track list, then one detail request per track, and builds the filtered
     * results once every detail request has either added a track or reduced the expected count.
     */
    private class TrackDataListener implements Callback<TuneGenieResponse<List<RecentTrack>>> {

        Call<TuneGenieResponse<List<RecentTrack>>> call;

        /**
         * Detail requests still outstanding. A non-empty list means the tracks list is still being
         * built.
         */
        final List<Call<TuneGenieResponse<Track>>> trackCalls = new ArrayList<>(TRACK_MAX_ITEMS);

        /**
         * A complete tracks list is kept for reuse within TRACK_MAX_AGE.
         */
        List<Track> tracks;

        /**
         * The expected number of tracks. It drops for each detail request that fails or yields no
         * song, and results are built when tracks.size() equals it.
         */
        int numTracks;

        List<Track> results;

        Throwable error;

        /**
         * Set when the recent-track list arrives, not when the detail requests finish.
         */
        long updateTime;

        /**
         * Cancels pending requests but keeps a complete track list and updateTime, so a recent list
         * can still be reused. A list whose detail requests are cancelled is incomplete and dropped.
         */
        void reset() {
            if (call != null) {
                call.cancel();
                call = null;
            }

            // This must be checked before trackCalls is cleared below, because afterwards an
            // incomplete list could not be told apart from a complete one.
            if (!trackCalls.isEmpty()) {
                tracks = null;
            }
            // The onFailure of a cancelled call sees isCanceled and returns early, so numTracks
            // and tracks are not touched.
            for (Call<TuneGenieResponse<Track>> call: trackCalls) {
                call.cancel();
            }

            trackCalls.clear();

            results = null;
            error = null;
        }

        void start() {
            // Does nothing while a request is outstanding. After reset() both are empty, so a call
            // from search() always passes this check.
            if (trackCalls.isEmpty() && call == null) {
                // A list fetched 2 minutes ago gives 120000 < 180000 and is filtered synchronously
                // without a request.
                if (tracks != null && (System.currentTimeMillis() - updateTime) < TRACK_MAX_AGE) {
                    // We have recent tracks from before
                    buildResults();
                } else {
                    // Query for recent tracks.  Most recent tracks within last hour
                    call = _tuneGenieService.getRecentTracks(
                            _apiid, _callSign, PlayTimestamp.minutesAgo(60));
                    call.enqueue(this);
                }
            }
        }

        @Override
        public void onResponse(Call<TuneGenieResponse<List<RecentTrack>>> caller,
                Response<TuneGenieResponse<List<RecentTrack>>> response) {
            call = null;

            if (response.isSuccessful()) {
                // The tracks list is set alongside this time. If reset() drops an unfinished list,
                // start's tracks != null check keeps this time from causing reuse.
                updateTime = System.currentTimeMillis();

                List<RecentTrack> recentTracks = response.body().getResponse();

                if (recentTracks != null && recentTracks.size() != 0) {
                    // Restrict processing to TRACK_MAX_ITEMS recent tracks
                    if (recentTracks.size() > TRACK_MAX_ITEMS) {
                        // The sublist is copied, so only the first TRACK_MAX_ITEMS are kept. For
                        // example, 40 recent tracks lead to 25 detail requests.
                        recentTracks = new ArrayList<>(recentTracks.subList(0, TRACK_MAX_ITEMS));
                    }

                    numTracks = recentTracks.size();
                    // The list must exist before any detail callback adds to it.
                    tracks = new ArrayList<>(numTracks);

                    for (RecentTrack recentTrack : recentTracks) {
                        // Get track details
                        loadTrack(recentTrack);
                    }
                } else {
                    results = Collections.emptyList();
                    onSearchCompleted();
                }
            } else {
                // Request error
                error = new Throwable(response.code() + " " + response.body());
                Log.d(TAG, "Error searching recent tracks: " + error.getMessage());
                results = Collections.emptyList();
                onSearchCompleted();
            }
        }

        @Override
        public void onFailure(Call<TuneGenieResponse<List<RecentTrack>>> caller, Throwable t) {
            if (!caller.isCanceled()) {
                call = null;
                // Network error
                Log.d(TAG, "Error searching recent tracks: " + t.getMessage(), t);
                error = t;
                results = Collections.emptyList();
                onSearchCompleted();
            }
        }

        void loadTrack(final RecentTrack recentTrack) {
            // Enqueue call and add to list
            final Call<TuneGenieResponse<Track>> trackCall = _tuneGenieService.getTrack(
                    _apiid, _callSign, recentTrack.getSid(), recentTrack.getSslg(), recentTrack.getAslg());
            trackCalls.add(trackCall);

            trackCall.enqueue(new Callback<TuneGenieResponse<Track>>() {

                @Override
                public void onResponse(Call<TuneGenieResponse<Track>> caller,
                        Response<TuneGenieResponse<Track>> response) {
                    // The request is removed first, so trackCalls holds only those still pending.
                    trackCalls.remove(trackCall);

                    if (response.isSuccessful()) {
                        final Track track = response.body().getResponse();
                        // A track with no details or an empty song title is dropped and lowers the
                        // expected count.
                        if (track != null && !TextUtils.isEmpty(track.getSong())) {
                            final Long sid = recentTrack.getSid();
                            // Have sid from recent track request
                            track.setSid(sid);
                            // Have baseUrl from track response
                            track.setBaseUrl(response.body().getBaseUrl());
                            // Have known time of recent track
                            track.setPlayedAtDisplay(recentTrack.getPlayedAtDisplay());

                            // Store last track json
                            if (sid != null) {
                                // Only the last track to arrive is kept, in arrival order, so
                                // later responses replace earlier ones.
                                setLastTrackJson(sid.toString(), track.getRawJson());
                            }

                            // Add track
                            tracks.add(track);
                        } else {
                            // Skip missing tracks and tracks without a song title
                            numTracks--;
                        }
                    } else {
                        Log.d(TAG, "Error searching track: " + response.code() + " " + response.message());
                        numTracks--;
                    }

                    // For example, with 5 recent tracks where one has no song, numTracks becomes
                    // 4, and results are built when the fourth track is added.
                    if (tracks.size() == numTracks) {
                        buildResults();
                    }
                }

                @Override
                public void onFailure(Call<TuneGenieResponse<Track>> caller, Throwable t) {
                    if (!caller.isCanceled()) {
                        trackCalls.remove(trackCall);
                        Log.d(TAG, "Error searching track: " + t.getMessage(), t);
                        // The count is decremented before the comparison, so a failure that turns
                        // out to be the last outstanding request still builds the results.
                        if (tracks.size() == --numTracks) {
                            buildResults();
                        }
                    }
                }
            });
        }

        /**
         * Filters with the current _searchString, so reused tracks are matched against the new
         * search.
         */
        void buildResults() {
            // Filter tracks based on search string and report completion
            results = new ArrayList<>(tracks.size());

            for (Track track : tracks) {
                if (track.matches(_searchString)) {
                    results.add(track);
                }
            }

            onSearchCompleted();
        }
    }
}

/*
 * Lists recently played tracks, starting one TuneGenie getTrack request per row as soon as the
 * row's item is built, so that album, artwork and raw JSON can replace the summary fields. Until a
 * row's details arrive it shows the summary artist and song, and each success redraws just that
 * row. The fragment drives it: setTracks() on new data, loadAllTracks() and cancelAllLoads()
 * around start and stop, refresh() when favorites reload. tuneGenieService, picasso and player are
 * set by the members injector and must be in place before setTracks() or any bind.
 */
package com.quavaren.satori.recentlyplayed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.R;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.tunegenie.RecentTrack;
import com.quavaren.satori.tunegenie.Track;
import com.quavaren.satori.tunegenie.TuneGenieResponse;
import com.quavaren.satori.tunegenie.TuneGenieService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RecentlyPlayedAdapter extends RecyclerView.Adapter implements RecentlyPlayedViewHolder.OnItemClickListener {

    private static final String TAG = RecentlyPlayedAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    /**
     * Read once from resources; bindViewHolder() fills it with the item's played-at display text
     * using the default locale.
     */
    private final String playingAtFormat;

    private final String apiId;
    private final String callSign;
    /**
     * Prefix for relative artwork paths whose response carried no base URL.
     */
    private final String defaultBaseUrl;

    TuneGenieService tuneGenieService;
    Picasso picasso;
    MemberManager player;

    /**
     * Null until setTracks first gets a non-empty list; getItemCount() counts null as zero items.
     */
    private List<RecentTrackItem> items;

    RecentlyPlayedAdapter(Context context, String apiId, String callSign, String defaultBaseUrl) {
        inflater = LayoutInflater.from(context);
        playingAtFormat = context.getString(R.string.recently_played_play_at_format);
        this.apiId = apiId;
        this.callSign = callSign;
        this.defaultBaseUrl = defaultBaseUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecentlyPlayedViewHolder) holder, position);
    }

    public RecentlyPlayedViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new RecentlyPlayedViewHolder(inflater.inflate(R.layout.item_recently_played, parent, false), this);
    }

    public void bindViewHolder(RecentlyPlayedViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount(), so items is non-null here.
        final RecentTrackItem item = items.get(position);

        String art = item.getArtworkUrl();
        if (!TextUtils.isEmpty(art)) {
            picasso.load(art)
                .into(holder.binding.imageRecentlyPlayedItem);
        } else {
            // A recycled row may still have a load pending for a previous item's image; cancelling
            // it keeps that image from landing after the view is cleared.
            picasso.cancelRequest(holder.binding.imageRecentlyPlayedItem);
            holder.binding.imageRecentlyPlayedItem.setImageDrawable(null);
        }

        holder.binding.textArtist.setText(item.getArtist());
        holder.binding.textSong.setText(item.getSong());
        holder.binding.textAlbum.setText(item.getAlbum());
        holder.binding.textTime.setText(
            String.format(Locale.getDefault(), playingAtFormat, item.getPlayedAtDisplay()));
        Long sid = item.getSid();
        // Tracks without a sid cannot be favorited, so the button is hidden but keeps its space.
        if (sid == null) {
            holder.binding.buttonFavorite.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.buttonFavorite.setVisibility(View.VISIBLE);
            holder.binding.buttonFavorite.setSelected(player.isFavorite(sid.toString()));
        }
    }

    void setTracks(List<RecentTrack> tracks) {
        int count = tracks == null ? 0 : tracks.size();
        // An existing list is reused after its in-flight requests are cancelled; a new list is
        // made only when there is something to hold, e.g. a first call with no tracks leaves items
        // null.
        if (items != null) {
            cancelAllLoads();
            items.clear();
        } else if (count > 0) {
            items = new ArrayList<>(count);
        }

        for (int i = 0; i < count; i++) {
            // Each item keeps its index for notifyItemChanged() and starts its request as it is
            // built.
            items.add(new RecentTrackItem(i, tracks.get(i)));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    void refresh() {
        notifyDataSetChanged();
    }

    void loadAllTracks() {
        //noinspection ConstantConditions
        if (getItemCount() > 0) {
            for (RecentTrackItem item : items) {
                // startLoading() skips items already loaded or loading, so only rows without
                // details request again.
                item.startLoading();
            }
        }
    }

    void cancelAllLoads() {
        //noinspection ConstantConditions
        if (getItemCount() > 0) {
            for (RecentTrackItem item : items) {
                item.cancelLoading();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        RecentTrackItem item = items.get(position);
        // The button's selected state stands for the current favorite state; a tap flips it, then
        // removes the favorite or stores it with the track's raw JSON, which is null until details
        // load.
        if (item.getSid() != null) {
            if (view.isSelected()) {
                view.setSelected(false);
                player.removeFavorite(item.getSid().toString());
            } else {
                view.setSelected(true);
                player.addFavorite(item.getSid().toString(), item.getRawJson());
            }
        }
    }

    /**
     * One row's data: the summary RecentTrack, and the full Track once a request succeeds; at most
     * one request is held in call.
     */
    private class RecentTrackItem implements Callback<TuneGenieResponse<Track>> {

        private final int position;
        private final RecentTrack recentTrack;
        private Track track;
        private Call<TuneGenieResponse<Track>> call;
        private String artworkUrl;

        RecentTrackItem(int position, RecentTrack recentTrack) {
            this.position = position;
            this.recentTrack = recentTrack;
            startLoading();
        }

        Long getSid() {
            return recentTrack.getSid();
        }

        String getArtist() {
            return track == null ? recentTrack.getArtist() : track.getArtist();
        }

        String getSong() {
            return track == null ? recentTrack.getSong() : track.getSong();
        }

        String getAlbum() {
            return track == null ? null : track.getAlbum();
        }

        String getPlayedAtDisplay() {
            return recentTrack.getPlayedAtDisplay();
        }

        @SuppressWarnings("ConstantConditions")
        String getArtworkUrl() {
            if (artworkUrl == null && track != null) {
                // Built once and cached. 100x100 becomes 170x170, and a path not starting with
                // http gets the response's base URL or defaultBaseUrl in front, e.g.
                // img/100x100.jpg with base B gives B + img/170x170.jpg.
                artworkUrl = track.getArtwork().replace("100x100", "170x170");
                if (!artworkUrl.startsWith("http")) {
                    if (TextUtils.isEmpty(track.getBaseUrl())) {
                        artworkUrl = defaultBaseUrl + artworkUrl;
                    } else {
                        artworkUrl = track.getBaseUrl() + artworkUrl;
                    }
                }
            }
            return artworkUrl;
        }

        String getRawJson() {
            return track == null ? null : track.getRawJson();
        }

        void startLoading() {
            // Guards against a second request while one is pending or after details arrived.
            if (track == null && call == null) {
                call = tuneGenieService.getTrack(
                        apiId, callSign, recentTrack.getSid(), recentTrack.getSslg(), recentTrack.getAslg());
                call.enqueue(this);
            }
        }

        void cancelLoading() {
            if (call != null) {
                call.cancel();
                // Retrofit reports the cancellation to onFailure(), which leaves call alone;
                // clearing it here lets startLoading() issue a new request.
                call = null;
            }
        }

        @Override
        public void onFailure(Call<TuneGenieResponse<Track>> call, Throwable t) {
            // Don't treat cancellations as errors.
            if (!call.isCanceled()) {
                this.call = null;
                Log.w(TAG, "Error loading track: " + t.getMessage(), t);
            }
        }

        @Override
        public void onResponse(Call<TuneGenieResponse<Track>> call, Response<TuneGenieResponse<Track>> response) {
            // Cleared first so a failed or discarded response can be retried by the next
            // startLoading().
            this.call = null;
            if (response.isSuccessful()) {
                TuneGenieResponse<Track> tuneTrack = response.body();
                if (tuneTrack != null) {
                    this.track = tuneTrack.getResponse();
                    // A response without a track or a song title is discarded, leaving the item
                    // on its summary fields.
                    if (track != null && !TextUtils.isEmpty(track.getSong())) {
                        // Copies the summary's sid and the response's base URL onto the track;
                        // getArtworkUrl() reads the base URL.
                        track.setSid(recentTrack.getSid());
                        track.setBaseUrl(tuneTrack.getBaseUrl());
                        notifyItemChanged(position);
                    } else {
                        track = null;
                    }
                }
            } else {
                Log.w(TAG, "Error loading track: " + response.code() + " " + response.message());
            }
        }
    }
}

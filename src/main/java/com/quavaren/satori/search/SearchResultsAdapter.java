/*
 * Feeds a RecyclerView with a mixed list of search results: blog posts, events and tracks. Each
 * item's getDataType picks the view type. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts both holder and item to that same type before filling the
 * views. setItems swaps the whole list and redraws it. picasso must be injected before any event
 * or track row is bound. The click listener goes only to blog and event rows.
 */
package com.quavaren.satori.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.R;
import com.quavaren.satori.data.BlogPost;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.Event;
import com.quavaren.satori.html.HtmlUtils;
import com.quavaren.satori.tunegenie.Track;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final TimeZone newYorkZone = TimeZone.getTimeZone("America/New_York");
    /**
     * The default locale is read once, when the class loads, and the formatter then stays on UTC;
     * New York time comes only from adjustForDaylightTime.
     */
    private static final SimpleDateFormat eventDateFormat =
            new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.getDefault());

    static {
        eventDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Package-private so SearchResultsAdapterInjector can set it; it stays null until injection,
     * and bindEvent and bindTrack call it directly.
     */
    Picasso picasso;

    private ItemClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called. getItemCount treats null as zero, while getItem,
     * getItemViewType and onBindViewHolder index the list directly.
     */
    private List<DataItem> items;
    /**
     * Resource format string, read once here and filled in bindTrack with the track's
     * getPlayedAtDisplay value.
     */
    private String playedAtFormat;

    SearchResultsAdapter(Context context, ItemClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        playedAtFormat = context.getString(R.string.recently_played_play_at_format);
        this.clickListener = clickListener;
    }

    /**
     * The given list reference is kept as is, and notifyDataSetChanged rebinds every row.
     */
    void setItems(List<DataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws from List.get.
     */
    DataItem getItem(int position) {
        return items.get(position);
    }

    /**
     * When New York is in daylight time at the given instant, the DST savings are added. Example:
     * 18:00 UTC on a July date, plus 3600000 ms, is 19:00, which the UTC formatter prints as 7:00
     * PM. A January date comes back unchanged.
     */
    private Date adjustForDaylightTime(Date date) {
        return newYorkZone.inDaylightTime(date)
                ? new Date(date.getTime() + newYorkZone.getDSTSavings())
                : date;
    }

    private void bindBlogPost(BlogViewHolder holder, BlogPost post) {
        holder.binding.textTitle.setText(post.getTitle());
        holder.binding.textCreator.setText(post.getCreator());
        // The result of HtmlUtils.fromHtmlWithBreaks is turned into a String, so only its
        // characters reach the text view.
        holder.binding.textDescription.setText(HtmlUtils.fromHtmlWithBreaks(post.getDescription()).toString());
    }

    private void bindEvent(EventViewHolder holder, Event event) {
        String url = event.getImageUrl();
        // With no URL, any pending Picasso load into this recycled image view is cancelled and the
        // image cleared, so a picture from an earlier row can't stay or arrive late.
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).into(holder.binding.imageSearchEventItem);
        } else {
            picasso.cancelRequest(holder.binding.imageSearchEventItem);
            holder.binding.imageSearchEventItem.setImageDrawable(null);
        }
        holder.binding.textTime.setText(eventDateFormat.format(adjustForDaylightTime(event.getStartDate())));
        holder.binding.textTitle.setText(event.getTitle());
        holder.binding.textLocation.setText(event.getEventSubtitle());
    }

    private void bindTrack(TrackViewHolder holder, Track track) {
        String url = track.getArtwork();
        // Same cancel-and-clear handling as bindEvent, for the song artwork.
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).into(holder.binding.imageSearchSongItem);
        } else {
            picasso.cancelRequest(holder.binding.imageSearchSongItem);
            holder.binding.imageSearchSongItem.setImageDrawable(null);
        }
        holder.binding.textArtist.setText(track.getArtist());
        holder.binding.textSong.setText(track.getTitle());
        holder.binding.textAlbum.setText(track.getAlbum());
        // The played-at text is the resource pattern filled with the default locale.
        holder.binding.textTime.setText(String.format(Locale.getDefault(),
                playedAtFormat, track.getPlayedAtDisplay()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the three DataManager types handled in onCreateViewHolder.
        return items.get(position).getDataType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside the three cases leaves this null and returns it.
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case DataManager.TYPE_BLOG_POST:
                View blogPostView = inflater.inflate(R.layout.item_search_blog,
                        parent, false);
                result = new BlogViewHolder(blogPostView, clickListener);
                break;
            case DataManager.TYPE_EVENT:
                View eventView = inflater.inflate(R.layout.item_search_event, parent, false);
                result = new EventViewHolder(eventView, clickListener);
                break;
            case DataManager.TYPE_TRACK:
                View trackView = inflater.inflate(R.layout.item_search_song, parent, false);
                // Track rows get no click listener, so only blog and event rows report taps.
                result = new TrackViewHolder(trackView);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataItem item = items.get(position);
        // This switches on the same getDataType as getItemViewType, so each cast matches the
        // holder created for that type.
        switch (item.getDataType()) {
            case DataManager.TYPE_BLOG_POST:
                bindBlogPost((BlogViewHolder) holder, (BlogPost) item);
                break;
            case DataManager.TYPE_EVENT:
                bindEvent((EventViewHolder) holder, (Event) item);
                break;
            case DataManager.TYPE_TRACK:
                bindTrack((TrackViewHolder) holder, (Track) item);
                break;
        }
    }
}

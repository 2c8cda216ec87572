/*
 * Feeds a list of events into a RecyclerView, one row per event, and fills each row's image, start
 * time, title and subtitle. setEvents replaces the whole list and redraws every row, and
 * getItemCount reports its size. getEvent lets the click handler map a tapped position back to its
 * event. The Picasso field is set by injection after construction, so it must be filled before the
 * first row is bound.
 */
package com.quavaren.satori.events;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.R;
import com.quavaren.satori.data.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class EventsAdapter extends RecyclerView.Adapter<EventViewHolder> {
    private static final TimeZone NEW_YORK_TIME_ZONE = TimeZone.getTimeZone("America/New_York");
    /**
     * One formatter serves every row; the static block below sets its zone to UTC once, at class
     * load.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.getDefault());

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Inject Picasso picasso;

    private final LayoutInflater inflater;
    private final EventViewHolder.OnEventClickListener listener;

    private List<Event> events;

    EventsAdapter(@NonNull Context context, @Nullable EventViewHolder.OnEventClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * If the date falls within New York daylight time, returns a new Date moved forward by that
     * zone's DST savings; otherwise returns the same instance. onBindViewHolder then formats the
     * result in UTC.
     */
    private Date adjustForDaylight(Date date) {
        if (NEW_YORK_TIME_ZONE.inDaylightTime(date)) {
            return new Date(date.getTime() + NEW_YORK_TIME_ZONE.getDSTSavings());
        } else {
            return date;
        }
    }

    @Override
    public int getItemCount() {
        // Before the first non-null setEvents the list is null, and the adapter reports zero rows.
        return events == null ? 0 : events.size();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(inflater.inflate(R.layout.item_event, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        Event event = events.get(position);
        String imageUrl = event.getImageUrl();
        // Clearing the drawable and any pending load keeps a recycled row from showing the previous
        // event's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            picasso.load(imageUrl).into(holder.binding.eventImage);
        } else {
            picasso.cancelRequest(holder.binding.eventImage);
            holder.binding.eventImage.setImageDrawable(null);
        }
        holder.binding.timeText.setText(DATE_FORMAT.format(adjustForDaylight(event.getStartDate())));
        holder.binding.titleText.setText(event.getName());
        holder.binding.locationText.setText(event.getEventSubtitle());
    }

    /**
     * The first non-null list is copied into a private ArrayList, and later calls clear and refill
     * that same list. A caller's later changes to its own list therefore never reach the adapter.
     * A null argument leaves zero rows.
     */
    void setEvents(@Nullable List<Event> events) {
        if (this.events == null) {
            if (events != null) {
                this.events = new ArrayList<>(events);
            }
        } else {
            this.events.clear();
            if (events != null) {
                this.events.addAll(events);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and getItemCount() - 1; with no list set yet this call throws.
     */
    Event getEvent(int position) {
        return events.get(position);
    }
}

/*
 * Holds the data-binding views for one event row. When a click listener is given, it reports taps
 * on the row as adapter positions, which the listener turns back into events.
 */
package com.quavaren.satori.events;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.EventItemBinding;

class EventViewHolder extends RecyclerView.ViewHolder {
    final EventItemBinding binding;

    EventViewHolder(View itemView, @Nullable final OnEventClickListener listener) {
        super(itemView);
        binding = EventItemBinding.bind(itemView);
        // With a null listener the row gets no click handler, so taps do nothing.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Between a data change and the next layout the row has no position, and the tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onEventClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    interface OnEventClickListener {
        void onEventClick(int position);
    }
}

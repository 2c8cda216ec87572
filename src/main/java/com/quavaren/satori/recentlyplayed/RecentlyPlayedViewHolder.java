package com.quavaren.satori.recentlyplayed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.ItemRecentlyPlayedBinding;

class RecentlyPlayedViewHolder extends RecyclerView.ViewHolder {

    final ItemRecentlyPlayedBinding binding;

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    RecentlyPlayedViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        binding = ItemRecentlyPlayedBinding.bind(itemView);
        // With a null listener the favorite button gets no click handler.
        if (listener != null) {
            binding.buttonFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getAdapterPosition() at click time, not from when the holder was
                    // built. Between a data change and the next layout there is none, and the tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}

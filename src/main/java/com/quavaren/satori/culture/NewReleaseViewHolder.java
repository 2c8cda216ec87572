package com.quavaren.satori.culture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.ItemNewReleaseBinding;

/**
 * One tile in the new-releases strip.
 */
class NewReleaseViewHolder extends RecyclerView.ViewHolder {
    interface NewReleaseClickListener {
        void onNewReleaseClick(int position);
    }

    final ItemNewReleaseBinding binding;

    NewReleaseViewHolder(View itemView, final NewReleaseClickListener listener) {
        super(itemView);
        binding = ItemNewReleaseBinding.bind(itemView);
        // Without a listener, no click handler is set on the tile.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position can exceed the release count. NewReleasesAdapter
                    // reduces it modulo the count. Between a data change and the next layout there
                    // is none, and the tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onNewReleaseClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}

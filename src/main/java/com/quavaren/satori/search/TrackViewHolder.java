/*
 * Holds the data binding for one track search row. Unlike the blog and event holders, it takes no
 * click listener.
 */
package com.quavaren.satori.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.ItemSearchSongBinding;

class TrackViewHolder extends RecyclerView.ViewHolder {

    final ItemSearchSongBinding binding;

    TrackViewHolder(View view) {
        super(view);
        binding = ItemSearchSongBinding.bind(view);
    }
}

package com.quavaren.satori.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.ItemSearchEventBinding;

class EventViewHolder extends RecyclerView.ViewHolder {

    final ItemSearchEventBinding binding;

    /**
     * A null listener leaves event rows unclickable.
     */
    EventViewHolder(View view, final ItemClickListener listener) {
        super(view);
        binding = ItemSearchEventBinding.bind(view);
        if (listener != null) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read when clicked, not when bound. A tap while it is NO_POSITION
                    // (-1), during adapter changes, is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}

/*
 * Holds the data binding for one blog search row and, when a listener is given, reports taps on
 * the row as adapter positions.
 */
package com.quavaren.satori.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.ItemSearchBlogBinding;

class BlogViewHolder extends RecyclerView.ViewHolder {

    final ItemSearchBlogBinding binding;

    /**
     * With a null listener no click handler is set, so taps on the row do nothing.
     */
    BlogViewHolder(View view, final ItemClickListener listener) {
        super(view);
        // SearchResultsAdapter.bindBlogPost reaches the row's text views through this binding.
        binding = ItemSearchBlogBinding.bind(view);
        if (listener != null) {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time; a tap while it is NO_POSITION (-1), as the adapter is
                    // changing, is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}

package com.quavaren.satori.culture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.databinding.BlogPostItemBinding;

/**
 * Holds the binding for one blog post row.
 */
class BlogPostHolder extends RecyclerView.ViewHolder {
    final BlogPostItemBinding binding;

    interface BlogPostClickListener {
        void onBlogPostClick(int position);
    }

    BlogPostHolder(View itemView, final BlogPostClickListener listener) {
        super(itemView);
        binding = BlogPostItemBinding.bind(itemView);
        // Without a listener, no click handler is set on the row.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position goes to the listener unchanged. CultureAdapter removes the
                    // header offset. Between a data change and the next layout there is none, and
                    // the tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onBlogPostClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}

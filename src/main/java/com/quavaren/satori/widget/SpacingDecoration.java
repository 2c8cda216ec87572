/*
 * Adds fixed right and bottom gaps after RecyclerView items, optionally leaving the last item
 * without them.
 */
package com.quavaren.satori.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacingRight, spacingBottom;
    private final boolean skipLast;

    public SpacingDecoration(int spacingRight, int spacingBottom, boolean skipLast) {
        this.spacingRight = spacingRight;
        this.spacingBottom = spacingBottom;
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With skipLast, the item at position itemCount - 1 gets no gap, so of 5 items position 4
        // keeps zero offsets. Left and top are never set.
        if(!skipLast || parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1){
            outRect.right = spacingRight;
            outRect.bottom = spacingBottom;
        }
    }
}

/*
 * Holder for the fixed blog title row. CultureAdapter inflates it and never binds data to it.
 */
package com.quavaren.satori.culture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BlogTitleHolder extends RecyclerView.ViewHolder {
    BlogTitleHolder(View itemView) {
        super(itemView);
    }
}

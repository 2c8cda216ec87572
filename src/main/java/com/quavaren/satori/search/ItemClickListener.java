package com.quavaren.satori.search;

interface ItemClickListener {
    /**
     * position comes from getAdapterPosition() and is never NO_POSITION (-1).
     */
    void onItemClick(int position);
}

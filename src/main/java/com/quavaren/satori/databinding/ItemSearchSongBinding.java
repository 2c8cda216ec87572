/*
 * Binds the views of a song search result, namely a picture, artist, song, album, time and an
 * icon, to typed fields. Construction maps seven slots and schedules one rebind. executeBindings
 * takes and clears the dirty flag and changes no view.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemSearchSongBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run picture 1, artist 2, song 3, album 4, time 5, icon 6. The constructor's casts rely
     * on this numbering.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_search_song_item, 1);
        sViewsWithIds.put(R.id.text_search_song_item_artist, 2);
        sViewsWithIds.put(R.id.text_search_song_item_song, 3);
        sViewsWithIds.put(R.id.text_search_song_item_album, 4);
        sViewsWithIds.put(R.id.text_search_song_item_time, 5);
        sViewsWithIds.put(R.id.image_search_song_item_icon, 6);
    }

    // views
    public final android.widget.ImageView imageSearchSongIcon;
    public final android.widget.ImageView imageSearchSongItem;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textAlbum;
    public final com.quavaren.satori.widget.SatoriTextView textArtist;
    public final com.quavaren.satori.widget.SatoriTextView textSong;
    public final com.quavaren.satori.widget.SatoriTextView textTime;

    public ItemSearchSongBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the six views above plus the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageSearchSongIcon = (android.widget.ImageView) bindings[6];
        this.imageSearchSongItem = (android.widget.ImageView) bindings[1];
        // Slot 0 is the root passed in, cast to ConstraintLayout. A root of a different type
        // throws ClassCastException here.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textAlbum = (com.quavaren.satori.widget.SatoriTextView) bindings[4];
        this.textArtist = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.textSong = (com.quavaren.satori.widget.SatoriTextView) bindings[3];
        this.textTime = (com.quavaren.satori.widget.SatoriTextView) bindings[5];
        // Registers this binding on the root view, after which it can be fetched from that view.
        setRootTag(root);
        // Sets bit 0x1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still owed. executeBindings is the only method here
            // that zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemSearchSongBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than layout/item_search_song_0, or no tag, throws before construction.
        if (!"layout/item_search_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchSongBinding(bindingComponent, view);
    }
    public static ItemSearchSongBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding has no variables, so all ids return false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

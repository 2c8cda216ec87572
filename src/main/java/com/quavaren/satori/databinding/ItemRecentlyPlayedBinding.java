/*
 * Binds the views of a recently played row to typed fields: artwork, artist, song, album and time
 * texts, and a favorite image button. No data is bound here. Construction maps the views, then
 * invalidateAll schedules an executeBindings pass that only resets the dirty flag.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemRecentlyPlayedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order below, from the artwork at 1 to the favorite button at 6. The
     * constructor casts each slot back using these numbers.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_recently_played_item, 1);
        sViewsWithIds.put(R.id.text_recently_played_item_artist, 2);
        sViewsWithIds.put(R.id.text_recently_played_item_song, 3);
        sViewsWithIds.put(R.id.text_recently_played_item_album, 4);
        sViewsWithIds.put(R.id.text_recently_played_item_time, 5);
        sViewsWithIds.put(R.id.button_recently_played_item_favorite, 6);
    }

    // views
    public final android.widget.ImageView buttonFavorite;
    public final android.widget.ImageView imageRecentlyPlayedItem;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textAlbum;
    public final com.quavaren.satori.widget.SatoriTextView textArtist;
    public final com.quavaren.satori.widget.SatoriTextView textSong;
    public final com.quavaren.satori.widget.SatoriTextView textTime;

    public ItemRecentlyPlayedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six id-mapped views plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 6 holds the view with id button_recently_played_item_favorite, cast to ImageView.
        // The layout must declare it as an ImageView or a subclass, or this cast throws.
        this.buttonFavorite = (android.widget.ImageView) bindings[6];
        this.imageRecentlyPlayedItem = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textAlbum = (com.quavaren.satori.widget.SatoriTextView) bindings[4];
        this.textArtist = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.textSong = (com.quavaren.satori.widget.SatoriTextView) bindings[3];
        this.textTime = (com.quavaren.satori.widget.SatoriTextView) bindings[5];
        // Stores this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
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
            // Any nonzero flag counts as pending. After construction the flag is 0x1 until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemRecentlyPlayedBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_recently_played_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecentlyPlayedBinding(bindingComponent, view);
    }
    public static ItemRecentlyPlayedBinding bind(android.view.View view) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which is null if
        // none was set.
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

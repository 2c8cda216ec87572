/*
 * Binds the views of an event search result, namely a picture, time, title, location and an icon,
 * to typed fields. Views are found by id during construction and stored in final fields, and the
 * binding is marked dirty. The later executeBindings pass only resets the flag, as the layout
 * binds no data.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemSearchEventBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two ImageViews sit in different slots: the item picture in 1 and the icon in 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_search_event_item, 1);
        sViewsWithIds.put(R.id.text_search_event_item_time, 2);
        sViewsWithIds.put(R.id.text_search_event_item_title, 3);
        sViewsWithIds.put(R.id.text_search_event_item_location, 4);
        sViewsWithIds.put(R.id.image_search_event_item_icon, 5);
    }

    // views
    public final android.widget.ImageView imageSearchEventIcon;
    public final android.widget.ImageView imageSearchEventItem;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textLocation;
    public final com.quavaren.satori.widget.SatoriTextView textTime;
    public final com.quavaren.satori.widget.SatoriTextView textTitle;

    public ItemSearchEventBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The icon field reads slot 5 and the picture field reads slot 1, matching the table
        // above. Swapping these indexes would swap the two images without any error.
        this.imageSearchEventIcon = (android.widget.ImageView) bindings[5];
        this.imageSearchEventItem = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the layout tag from the root now that bind has checked it.
        this.rootLayout.setTag(null);
        this.textLocation = (com.quavaren.satori.widget.SatoriTextView) bindings[4];
        this.textTime = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.textTitle = (com.quavaren.satori.widget.SatoriTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit exists here, since there are no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemSearchEventBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout has a different tag and is refused with a
        // RuntimeException naming the tag it carried.
        if (!"layout/item_search_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchEventBinding(bindingComponent, view);
    }
    public static ItemSearchEventBinding bind(android.view.View view) {
        // Delegates with the component registered through DataBindingUtil, which is null unless
        // one was set.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the views of a new-release item, a frame holding an image and a title, to typed fields and
 * tracks whether a rebind is pending. The constructor maps the view tree into slots and stores
 * each slot in a field. It then calls invalidateAll, which sets the dirty flag and schedules
 * executeBindings. With no variables or observed fields, executeBindings only takes and clears
 * that flag.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemNewReleaseBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the title is slot 1 and the image is slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_new_release_title, 1);
        sViewsWithIds.put(R.id.image_new_release, 2);
    }

    // views
    public final android.widget.ImageView imageNewRelease;
    private final android.widget.FrameLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textNewReleaseTitle;

    public ItemNewReleaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views. A slot whose view is not found stays
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageNewRelease = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textNewReleaseTitle = (com.quavaren.satori.widget.SatoriTextView) bindings[1];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemNewReleaseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this equals check, so any view not inflated from item_new_release
        // throws here before any cast.
        if (!"layout/item_new_release_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewReleaseBinding(bindingComponent, view);
    }
    public static ItemNewReleaseBinding bind(android.view.View view) {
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

/*
 * Binds the views of the new-releases container, a constraint layout with a spacer, a title and a
 * RecyclerView, to typed fields. Construction maps the views into slots and marks the binding
 * dirty. executeBindings later clears that single flag and sets nothing, because the binding has
 * no variables.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemNewReleasesContainerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The view with id view goes to slot 1 and is exposed as viewSpacer.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.text_new_releases_container_title, 2);
        sViewsWithIds.put(R.id.list_new_releases, 3);
    }

    // views
    public final android.support.v7.widget.RecyclerView listNewReleases;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textNewReleasesContainerTitle;
    public final android.view.View viewSpacer;

    public ItemNewReleasesContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the spacer, title and list at the indexes given in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listNewReleases = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root after it has been matched. setRootTag below then ties
        // this binding to the same view.
        this.rootLayout.setTag(null);
        this.textNewReleasesContainerTitle = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.viewSpacer = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only dirty bit. requestRebind schedules executeBindings rather than running
     * it at once.
     */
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

    public static ItemNewReleasesContainerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag layout/item_new_releases_container_0 passes. Any other tag, or no
        // tag, raises a RuntimeException that reports the tag found.
        if (!"layout/item_new_releases_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewReleasesContainerBinding(bindingComponent, view);
    }
    public static ItemNewReleasesContainerBinding bind(android.view.View view) {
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

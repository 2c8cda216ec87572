/*
 * Binds the views of a blog search result, namely an icon, title, creator and description, to
 * typed fields. The constructor resolves them by id into slots and marks the binding dirty.
 * executeBindings then clears the flag without touching any view, because nothing is bound to
 * data.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class ItemSearchBlogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: title 1, creator 2, description 3, icon 4. Slot 0 is the root and is not
     * listed.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_search_blog_item_title, 1);
        sViewsWithIds.put(R.id.text_search_blog_item_creator, 2);
        sViewsWithIds.put(R.id.text_search_blog_item_description, 3);
        sViewsWithIds.put(R.id.image_search_blog_item_icon, 4);
    }

    // views
    public final android.widget.ImageView imageSearchBlogIcon;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.quavaren.satori.widget.SatoriTextView textCreator;
    public final com.quavaren.satori.widget.SatoriTextView textDescription;
    public final com.quavaren.satori.widget.SatoriTextView textTitle;

    public ItemSearchBlogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 5 is the highest slot, 4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageSearchBlogIcon = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textCreator = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.textDescription = (com.quavaren.satori.widget.SatoriTextView) bindings[3];
        // The title is slot 1 although it is declared last. Fields are assigned by slot number,
        // not by declaration order.
        this.textTitle = (com.quavaren.satori.widget.SatoriTextView) bindings[1];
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
        // Reads the flag under the lock that guards every write of mDirtyFlags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemSearchBlogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs from layout/item_search_blog_0, including a null tag.
        if (!"layout/item_search_blog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchBlogBinding(bindingComponent, view);
    }
    public static ItemSearchBlogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies then zeroes the flag in one locked step. A request made after this point sets
            // a fresh bit and triggers another pass.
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

/*
 * Wraps an inflated blog post item layout, holding its title and description text views as fields
 * and tracking a single pending-rebind flag. The static id table assigns each view id a slot in
 * the array mapBindings fills, and the constructor casts those slots into fields. No variables are
 * bound, so setVariable always returns false and executeBindings only clears the flag without
 * touching any view.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavaren.satori.R;

public class BlogPostItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView descriptionText;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes the constructor reads; slot 0 belongs to the root
        // layout, which has no entry here.
        sViewsWithIds.put(R.id.text_blog_post_title, 1);
        sViewsWithIds.put(R.id.text_blog_post_description, 2);
    }

    public BlogPostItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array: the root at 0 plus the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, BlogPostItemBinding.sIncludes, BlogPostItemBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag used; hasPendingBindings reports true until executeBindings
            // resets it to 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public static BlogPostItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, so a root from another layout
        // fails here rather than at a cast in the constructor.
        if (!"layout/item_blog_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BlogPostItemBinding(bindingComponent, view);
    }

    public static BlogPostItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

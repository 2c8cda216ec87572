/*
 * Binds the Twitter feed layout, exposing the close button, title text, swipe-refresh container
 * and list as fields. Views come from mapBindings using the static id-to-slot table. The static
 * inflate helpers create a binding straight from the layout resource, while bind wraps an already
 * inflated view after checking its tag. The binding has no variables or listeners, so a rebind
 * only clears dirtyFlags.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavaren.satori.R;
import com.quavaren.satori.widget.SatoriTextView;

public class TwitterFeedFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView closeButton;
    public final ListView feedList;
    private final LinearLayout rootLayout;
    public final SwipeRefreshLayout refreshLayout;

    public final SatoriTextView titleText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 match the indexes cast in the constructor; the LinearLayout root fills slot
        // 0.
        sViewsWithIds.put(R.id.button_close, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.refresh_twitter_feed, 3);
        sViewsWithIds.put(R.id.list_twitter_feed, 4);
    }

    public TwitterFeedFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, TwitterFeedFragmentBinding.sIncludes, TwitterFeedFragmentBinding.sViewsWithIds);
        this.closeButton = (ImageView) bindings[1];
        this.feedList = (ListView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        this.titleText = (SatoriTextView) bindings[2];
        this.setRootTag(root);
        // Marks the binding dirty so hasPendingBindings is true until the first pass runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public static TwitterFeedFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        // Falls back to the default component when the caller supplies none.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TwitterFeedFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // The layout resource decides which binding DataBindingUtil creates; viewGroup and
        // attachToRoot are passed through as in LayoutInflater.inflate.
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_twitter_feed, viewGroup, attachToRoot, bindingComponent);
    }

    public static TwitterFeedFragmentBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Guards against views inflated from other layouts; the message carries the tag actually
        // found.
        if (!"layout/fragment_twitter_feed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TwitterFeedFragmentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass just resets the flag to 0, ending the pending state.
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

/*
 * Binds the web content layout, exposing the share button, progress bar, divider image and
 * NestedWebView as fields. dirtyFlags bit 0x2 marks the share listener as still to attach, and bit
 * 0x1 records a new viewModel from setViewModel or setVariable; only 0x2 makes executeBindings
 * touch a view. The click handler reads viewModel when a click arrives, so a later setViewModel
 * takes effect without reattaching.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavaren.satori.R;
import com.quavaren.satori.article.ArticlePresenter;
import com.quavaren.satori.widget.NestedWebView;

/**
 * Binding for fragment_web_content. The share button in slot 1 carries the only click listener,
 * and it forwards to the ArticlePresenter in viewModel.
 */
public class WebContentFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView shareButton;
    private final View.OnClickListener shareClickListener;
    public final ImageView webDivider;
    private final CoordinatorLayout rootLayout;
    public final ProgressBar progressBar;
    public final NestedWebView webView;

    private ArticlePresenter viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by id; slot 1 has no entry here but is still read as shareButton.
        sViewsWithIds.put(R.id.progress_web_content, 2);
        sViewsWithIds.put(R.id.image_web_content_divider, 3);
        sViewsWithIds.put(R.id.web_content_content, 4);
    }

    public WebContentFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Created ahead of mapBindings since it needs nothing but this.
        this.shareClickListener = new OnClickListener(this, 1);
        // 5 slots: the CoordinatorLayout root at 0, the share button at 1 and the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, WebContentFragmentBinding.sIncludes, WebContentFragmentBinding.sViewsWithIds);
        this.shareButton = (ImageView) bindings[1];
        this.shareButton.setTag(null);
        this.webDivider = (ImageView) bindings[3];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.webView = (NestedWebView) bindings[4];
        this.setRootTag(root);
        // Schedules the first pass, which attaches shareClickListener.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x2, discarding a pending 0x1 that executeBindings does not read.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public static WebContentFragmentBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is wrapped; anything else throws with the
        // tag it found.
        if (!"layout/fragment_web_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebContentFragmentBinding(bindingComponent, view);
    }

    public static WebContentFragmentBinding bind(final View view) {
        // Same check, using the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(final ArticlePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending 0x2, so setting the viewModel before the first pass does not
            // block attaching the listener.
            this.dirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id setVariable accepts.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under one lock so flags set later start a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ArticlePresenter viewModel = this.viewModel;
        // A pass carrying only 0x1 leaves the button alone; the listener was attached on an
        // earlier 0x2 pass.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.shareButton.setOnClickListener(this.shareClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // sourceId is ignored since only one listener exists; a null viewModel makes the click a
        // no-op.
        final ArticlePresenter viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onShare();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids other than 1 return false; an id-1 value that is not an ArticlePresenter
        // fails the cast.
        if (variableId != 1) {
            return false;
        }
        setViewModel((com.quavaren.satori.article.ArticlePresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the search screen layout to typed fields and sends clicks on its clear button to a
 * SearchPresenter. The single OnClickListener has source id 1, and _internalCallbackOnClick calls
 * performSearch on whatever presenter is stored when the click arrives. dirtyFlags bit 0x2 marks
 * the listener as still to be attached; setVariable with id 1 stores the presenter without
 * touching the flags.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavaren.satori.R;
import com.quavaren.satori.search.SearchPresenter;
import com.quavaren.satori.widget.SatoriEditText;
import com.quavaren.satori.widget.SatoriTextView;

public class SearchFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 12 are found by id; clearButton at slot 1 is absent here but still read in
        // the constructor.
        sViewsWithIds.put(R.id.text_search_by, 2);
        sViewsWithIds.put(R.id.tabs_search_by, 3);
        sViewsWithIds.put(R.id.tab_search_by_song, 4);
        sViewsWithIds.put(R.id.tab_search_by_blog, 5);
        sViewsWithIds.put(R.id.tab_search_by_event, 6);
        sViewsWithIds.put(R.id.tab_search_by_all, 7);
        sViewsWithIds.put(R.id.image_search, 8);
        sViewsWithIds.put(R.id.input_search, 9);
        sViewsWithIds.put(R.id.errorView, 10);
        sViewsWithIds.put(R.id.loadingView, 11);
        sViewsWithIds.put(R.id.contentView, 12);
    }

    public final ImageView clearButton;
    public final RecyclerView resultsList;
    public final ProgressBar loadingIndicator;
    public final SatoriEditText searchInput;
    public final ImageView searchImage;
    public final SatoriTextView errorText;
    public final TabItem tabAll;
    public final TabItem tabBlog;
    public final TabItem tabEvent;
    public final TabItem tabSong;
    public final SatoriTextView searchByText;
    public final TabLayout tabLayout;

    private SearchPresenter presenter;
    private final View.OnClickListener clearClickListener;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root at 0, clearButton at 1 and the eleven ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        this.clearButton = (ImageView) bindings[1];
        this.clearButton.setTag(null);
        this.resultsList = (RecyclerView) bindings[12];
        this.loadingIndicator = (ProgressBar) bindings[11];
        this.searchInput = (SatoriEditText) bindings[9];
        this.searchImage = (ImageView) bindings[8];
        this.errorText = (SatoriTextView) bindings[10];
        this.tabAll = (TabItem) bindings[7];
        this.tabBlog = (TabItem) bindings[5];
        this.tabEvent = (TabItem) bindings[6];
        this.tabSong = (TabItem) bindings[4];
        this.searchByText = (SatoriTextView) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Listeners
        clearClickListener = new OnClickListener(this, 1);
        // Called after clearClickListener is created, since the pass it schedules attaches that
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings acts on; nothing in this binding sets 0x1.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public static SearchFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before the constructor casts any slot.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchFragmentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together under the lock so a concurrent invalidateAll is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The listener is attached only on a pass carrying 0x2, normally the first one after
        // construction or one after a later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.clearButton.setOnClickListener(this.clearClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is not checked because clearClickListener, id 1, is the only listener; with no
        // presenter set the click is dropped.
        final SearchPresenter p = presenter;
        if (p == null) {
            return;
        }
        p.performSearch();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // Stores the presenter without flagging a rebind; the click handler reads this field when
        // called, so a new presenter takes effect on the next click. A value of another type fails
        // the cast.
        this.presenter = (com.quavaren.satori.search.SearchPresenter) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this always reports no change.
        return false;
    }
}

/*
 * Holds typed references to the full-content screen's views and binds no variables or listeners.
 * The constructor maps seven slots into final fields: the root LinearLayout in slot 0 and six
 * views found through viewsWithIds. dirtyFlags, guarded by synchronized(this), is set to 1 by
 * invalidateAll and reset to 0 by executeBindings, which is the only effect of a binding pass
 * here.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavaren.satori.R;
import com.quavaren.satori.widget.SatoriTextView;

public class FullContentFragmentBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Ids map to slots 1–6; slot 0 is the root layout, the only view whose tag is cleared below.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.button_close, 1);
		viewsWithIds.put(R.id.text_title, 2);
		viewsWithIds.put(R.id.errorView, 3);
		viewsWithIds.put(R.id.loadingView, 4);
		viewsWithIds.put(R.id.contentView, 5);
		viewsWithIds.put(R.id.list_full_content, 6);
	}

	public final ImageView closeButton;
	public final SwipeRefreshLayout swipeRefreshLayout;
	public final SatoriTextView titleText;
	public final RecyclerView recyclerView;
	public final SatoriTextView errorView;
	public final ProgressBar loadingProgress;
	private final LinearLayout rootLayout;
	private long dirtyFlags = -1;

	public FullContentFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Seven slots: the root plus the six ids mapped above.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
		this.closeButton = (ImageView) bindings[1];
		this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
		this.errorView = (SatoriTextView) bindings[3];
		this.recyclerView = (RecyclerView) bindings[6];
		this.loadingProgress = (ProgressBar) bindings[4];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (SatoriTextView) bindings[2];
		setRootTag(root);
		// rebind dirty flags
		invalidateAll();
	}

	public static FullContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FullContentFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// Inflating R.layout.fragment_full_content yields a root that carries the tag bind checks
		// for.
		return DataBindingUtil.<FullContentFragmentBinding>inflate(inflater, R.layout.fragment_full_content, root, attachToRoot, bindingComponent);
	}

	public static FullContentFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a root tagged exactly "layout/fragment_full_content_0" is accepted; any other view,
		// including an untagged one, throws RuntimeException.
		if (!"layout/fragment_full_content_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FullContentFragmentBinding(bindingComponent, view);
	}

	@Override
	protected void executeBindings() {
		// Taking and clearing the flags under the lock is the whole pass, and it makes
		// hasPendingBindings false afterward.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value would do here, since no code tests individual bits.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// No variables exist, so every id is refused with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}

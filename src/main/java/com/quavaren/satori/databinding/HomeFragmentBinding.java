/*
 * Gives typed access to the home layout's root LinearLayout and its two containers, one of them a
 * TouchInterceptingFrameLayout. Nothing is bound to variables or listeners. invalidateAll sets
 * dirtyFlags to 1 and requests a rebind. executeBindings only clears the flags, under the same
 * lock that hasPendingBindings reads them with.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quavaren.satori.R;
import com.quavaren.satori.widget.TouchInterceptingFrameLayout;

public class HomeFragmentBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The two container ids fill slots 1 and 2 of the three-slot array; slot 0 is the root.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.container_home_now_playing, 1);
		viewsWithIds.put(R.id.container_home_twitter_feed, 2);
	}

	public final FrameLayout nowPlayingContainer;
	public final TouchInterceptingFrameLayout twitterFeedContainer;
	private final LinearLayout rootLayout;
	private long dirtyFlags = -1;

	public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
		this.nowPlayingContainer = (FrameLayout) bindings[1];
		this.twitterFeedContainer = (TouchInterceptingFrameLayout) bindings[2];
		this.rootLayout = (LinearLayout) bindings[0];
		// Only the root's tag is cleared, and setRootTag then marks the root with this binding.
		this.rootLayout.setTag(null);
		setRootTag(root);
		// rebind dirty flags
		invalidateAll();
	}

	public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<HomeFragmentBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
	}

	public static HomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// Requires the exact tag "layout/fragment_home_0"; a mismatch throws RuntimeException
		// naming the tag that was found.
		if (!"layout/fragment_home_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new HomeFragmentBinding(bindingComponent, view);
	}

	@Override
	protected void executeBindings() {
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
			// Any nonzero value works, since executeBindings never tests bits.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// No variables exist, so every id is refused.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The constructor passes 0 observable fields, so no change is ever reported.
		return false;
	}
}

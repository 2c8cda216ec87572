/*
 * Binds the video viewer layout: a FrameLayout root and an ExoPlayer SimpleExoPlayerView at slot
 * 1, with no variables or listeners. invalidateAll sets dirtyFlags to 1 and executeBindings clears
 * it, which is all a binding pass does.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quavaren.satori.R;

public class VideoViewerActivityBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.player_video_viewer, 1);
	}

	public final SimpleExoPlayerView playerView;
	private final FrameLayout container;
	private long dirtyFlags = -1;

	public VideoViewerActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Two slots: the root at 0 and the player view at 1.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
		this.container = (FrameLayout) bindings[0];
		this.container.setTag(null);
		this.playerView = (SimpleExoPlayerView) bindings[1];
		setRootTag(root);
		// rebind dirty flags
		invalidateAll();
	}

	public static VideoViewerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a view tagged "layout/activity_video_viewer_0" is accepted; anything else throws
		// RuntimeException.
		if (!"layout/activity_video_viewer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new VideoViewerActivityBinding(bindingComponent, view);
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
			// A nonzero marker that no code tests bit by bit.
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
		return false;
	}
}

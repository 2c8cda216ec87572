/*
 * Binds the image viewer layout: a FrameLayout root holding a ProgressBar and an ImageView, found
 * at slots 1 and 2 by id, with no variables or listeners. dirtyFlags marks a pending pass from
 * invalidateAll until executeBindings clears it.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavaren.satori.R;

public class ImageViewerActivityBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.progress_image_loader, 1);
		viewsWithIds.put(R.id.image_image_viewer, 2);
	}

	public final ImageView imageViewer;
	public final ProgressBar progressBar;
	private final FrameLayout container;
	private long dirtyFlags = -1;

	public ImageViewerActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Three slots: the root at 0, the progress bar at 1 and the image at 2, as viewsWithIds
		// assigns them.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
		this.imageViewer = (ImageView) bindings[2];
		this.container = (FrameLayout) bindings[0];
		this.container.setTag(null);
		this.progressBar = (ProgressBar) bindings[1];
		setRootTag(root);
		// rebind dirty flags
		invalidateAll();
	}

	public static ImageViewerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a view tagged "layout/activity_image_viewer_0" is accepted; anything else throws
		// RuntimeException.
		if (!"layout/activity_image_viewer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ImageViewerActivityBinding(bindingComponent, view);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			// Clearing the flags under the lock is the whole pass, so hasPendingBindings turns
			// false afterward.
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

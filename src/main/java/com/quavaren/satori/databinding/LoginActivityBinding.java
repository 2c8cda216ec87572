/*
 * Binds the login layout, which embeds four child layouts, each with its own binding, inside the
 * content container, plus a background video view. Work fans out to the children. invalidateAll
 * invalidates each child before requesting a rebind. executeBindings runs each child's pending
 * bindings in a fixed order, and hasPendingBindings reports true if this binding or any child has
 * work. setVariable accepts no variables, and the children are reached through their public
 * fields.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.quavaren.satori.R;
import com.quavaren.satori.widget.StartupVideoSurfaceView;

public class LoginActivityBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;
	public final StartupVideoSurfaceView loginBackgroundVideo;
	/**
	 * Both fields use partial_login_new: First sits at slot 2 and Second at slot 3, following the
	 * order given in setIncludes.
	 */
	public final PartialLoginNewBinding partialLoginNewSecond;
	public final PartialLoginNewBinding partialLoginNewFirst;
	public final PartialLoginFormSignInBinding partialLoginFormSignIn;
	public final PartialLoginFormSignUpBinding partialLoginFormSignUp;
	private final FrameLayout formContainer;
	private final FrameLayout contentContainer;
	private long dirtyFlags = -1;

	static {
		// Sized for seven binding slots; setIncludes(1, …) places the four layouts inside slot 1's
		// view and fills slots 2–5 in array order: new, new, sign-up, sign-in.
		includes = new ViewDataBinding.IncludedLayouts(7);
		includes.setIncludes(1, new String[]{"partial_login_new", "partial_login_new", "partial_login_form_sign_up", "partial_login_form_sign_in"},
				new int[]{2, 3, 4, 5},
				new int[]{R.layout.partial_login_new, R.layout.partial_login_new, R.layout.partial_login_form_sign_up, R.layout.partial_login_form_sign_in});
		viewsWithIds = new SparseIntArray();
		// The video view is the one child found by id, at slot 6.
		viewsWithIds.put(R.id.login_background_video, 6);
	}

	public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
		// Passes 4 as the local field count, where the other bindings pass 0.
		super(bindingComponent, root, 4);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
		this.loginBackgroundVideo = (StartupVideoSurfaceView) bindings[6];
		this.formContainer = (FrameLayout) bindings[0];
		this.formContainer.setTag(null);
		this.contentContainer = (FrameLayout) bindings[1];
		this.contentContainer.setTag(null);
		this.partialLoginNewSecond = (PartialLoginNewBinding) bindings[3];
		// setContainedBinding links each child to this binding as its container.
		setContainedBinding(this.partialLoginNewSecond);
		this.partialLoginNewFirst = (PartialLoginNewBinding) bindings[2];
		setContainedBinding(this.partialLoginNewFirst);
		this.partialLoginFormSignIn = (PartialLoginFormSignInBinding) bindings[5];
		setContainedBinding(this.partialLoginFormSignIn);
		this.partialLoginFormSignUp = (PartialLoginFormSignUpBinding) bindings[4];
		setContainedBinding(this.partialLoginFormSignUp);
		setRootTag(root);
		// rebind dirty flags
		invalidateAll();
	}

	public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/activity_login_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LoginActivityBinding(bindingComponent, view);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Runs each child's pending bindings in the order first, second, sign-up, sign-in; this
		// binding's own flags are not tested.
		executeBindingsOn(this.partialLoginNewFirst);
		executeBindingsOn(this.partialLoginNewSecond);
		executeBindingsOn(this.partialLoginFormSignUp);
		executeBindingsOn(this.partialLoginFormSignIn);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Own flags are checked under the lock, and the children are asked after the lock is
			// released; the first child with work ends the search.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (partialLoginNewFirst.hasPendingBindings()) {
			return true;
		}
		if (partialLoginNewSecond.hasPendingBindings()) {
			return true;
		}
		if (partialLoginFormSignUp.hasPendingBindings()) {
			return true;
		}
		if (partialLoginFormSignIn.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 marks this binding as pending; it is assigned, not ORed.
			dirtyFlags = 16;
		}
		// Children are invalidated before requestRebind, so the one pass started here finds all of
		// them pending.
		partialLoginNewFirst.invalidateAll();
		partialLoginNewSecond.invalidateAll();
		partialLoginFormSignUp.invalidateAll();
		partialLoginFormSignIn.invalidateAll();
		requestRebind();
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

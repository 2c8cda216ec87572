/*
 * Maps the login layout's views by index, gives the clickable views OnClickListener instances with
 * numeric source ids, and attaches them in the first executeBindings pass after invalidateAll.
 * Clicks read the current presenter at click time, so setListener only swaps the field and does
 * not need to attach the listeners again. mDirtyFlags, guarded by synchronized(this), records
 * which bits are pending between requestRebind and executeBindings.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quavaren.satori.R;
import com.quavaren.satori.login.LoginPresenter;
import com.quavaren.satori.widget.SatoriButton;
import com.quavaren.satori.widget.SatoriTextView;

/**
 * Binding for the login layout. Each clickable view gets a listener with a source id, and _internalCallbackOnClick(int,
 * View) routes that id to the current LoginPresenter.
 */
public class PartialLoginNewBinding extends ViewDataBinding  implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views 8 to 10 are located by their ids. The constructor clears tags only on the views at the
     * other indices.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_login_new_logo, 8);
        sViewsWithIds.put(R.id.text_login_new_connect_with, 9);
        sViewsWithIds.put(R.id.guideline_login_new_half, 10);
    }
    // views
    public final SatoriButton loginButton;
    public final Guideline halfGuideline;
    public final ImageView leftLogo;
    public final ImageView topLogo;
    public final ImageView rightLogo;
    public final ImageView bottomLogo;
    private final ConstraintLayout rootLayout;
    public final SatoriTextView signUpText;
    public final SatoriTextView connectWithText;
    public final SatoriTextView forgotPasswordText;
    public final SatoriTextView termsText;
    // variables
    private LoginPresenter listener;
    // listeners
    private final android.view.View.OnClickListener forgotPasswordClickListener;
    private final android.view.View.OnClickListener signUpClickListener;
    private final android.view.View.OnClickListener loginClickListener;
    private final android.view.View.OnClickListener leftLogoClickListener;
    private final android.view.View.OnClickListener loginButtonClickListener;
    private final android.view.View.OnClickListener rightLogoClickListener;
    private final android.view.View.OnClickListener bottomLogoClickListener;
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PartialLoginNewBinding(DataBindingComponent bindingComponent, View root) {
        // Passing zero observed fields is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // The array of 11 holds binding indices 0 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.loginButton = (SatoriButton) bindings[4];
        this.loginButton.setTag(null);
        this.halfGuideline = (Guideline) bindings[10];
        this.leftLogo = (ImageView) bindings[6];
        this.leftLogo.setTag(null);
        this.topLogo = (ImageView) bindings[8];
        this.rightLogo = (ImageView) bindings[7];
        this.rightLogo.setTag(null);
        this.bottomLogo = (ImageView) bindings[5];
        this.bottomLogo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signUpText = (SatoriTextView) bindings[3];
        this.signUpText.setTag(null);
        this.connectWithText = (SatoriTextView) bindings[9];
        this.forgotPasswordText = (SatoriTextView) bindings[2];
        this.forgotPasswordText.setTag(null);
        this.termsText = (SatoriTextView) bindings[1];
        this.termsText.setTag(null);
        setRootTag(root);
        // listeners
        forgotPasswordClickListener = new OnClickListener(this, 2);
        signUpClickListener = new OnClickListener(this, 3);
        loginClickListener = new OnClickListener(this, 1);
        leftLogoClickListener = new OnClickListener(this, 6);
        loginButtonClickListener = new OnClickListener(this, 4);
        rightLogoClickListener = new OnClickListener(this, 7);
        bottomLogoClickListener = new OnClickListener(this, 5);
        // Schedules the first pass, which attaches the click listeners.
        invalidateAll();
    }

    public static PartialLoginNewBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects any root view whose tag is not this layout's tag, so the index-based casts in
        // the constructor only run on the expected view tree.
        if (!"layout/partial_login_new_0".equals(root.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + root.getTag()); }
        return new PartialLoginNewBinding(bindingComponent, root);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reading the field once means the null check and the call use the same presenter even if
        // setListener runs in between. Clicks before a presenter is set do nothing.
        final LoginPresenter listener = this.listener;
        // listener presence
        final boolean listenerJavaLangObjectNull = (listener) != (null);
        switch(sourceId) {
            case 1: {
                if (listenerJavaLangObjectNull) {
                    listener.onEmailClicked();
                }
                break;
            }
            case 6: {
                if (listenerJavaLangObjectNull) {
                    listener.onTermsOfServiceClicked();
                }
                break;
            }
            case 4: {
                if (listenerJavaLangObjectNull) {
                    listener.onSpotifyClicked();
                }
                break;
            }
            case 7: {
                if (listenerJavaLangObjectNull) {
                    listener.onTwitterClicked();
                }
                break;
            }
            case 5: {
                if (listenerJavaLangObjectNull) {
                    listener.onFacebookClicked();
                }
                break;
            }
            case 3: {
                if (listenerJavaLangObjectNull) {
                    listener.onSignUpClicked();
                }
                break;
            }
            case 2: {
                if (listenerJavaLangObjectNull) {
                    listener.onForgotPasswordClicked();
                }
                break;
            }
        }
    }
    /**
     * Takes effect on the next click, because the listeners look up this field when they fire.
     */
    public void setListener(LoginPresenter listener) {
        this.listener = listener;
        // The bit is set under the lock so a pass in executeBindings() running at the same time keeps it for its
        // next run.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so bits set after this point wait
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LoginPresenter listener = this.listener;

        // The seven listeners are attached only once. They forward by id and hold no presenter, so
        // later presenter changes need no new attachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.loginButton.setOnClickListener(loginButtonClickListener);
            this.leftLogo.setOnClickListener(leftLogoClickListener);
            this.rightLogo.setOnClickListener(rightLogoClickListener);
            this.bottomLogo.setOnClickListener(bottomLogoClickListener);
            this.signUpText.setOnClickListener(signUpClickListener);
            this.forgotPasswordText.setOnClickListener(forgotPasswordClickListener);
            this.termsText.setOnClickListener(loginClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of OR-ing, so a pending 0x1 bit is dropped. That is
            // harmless because executeBindings() acts only on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the presenter, is handled. Any other id returns false to tell the
        // caller it was not set here. A value of the wrong type throws ClassCastException.
        if (variableId != 1) {
            return false;
        }
        setListener((com.quavaren.satori.login.LoginPresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever needs a rebind.
        return false;
    }
}

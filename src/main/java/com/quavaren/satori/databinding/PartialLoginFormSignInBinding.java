/*
 * Binds the sign-in form's views to typed fields and routes clicks on its two text links to a
 * LoginPresenter held as the viewModel variable. Two click callbacks, with ids 1 and 2, are built
 * in the constructor. executeBindings attaches them on a full pass, which is flagged by bit 0x2.
 * Setting the presenter only sets bit 0x1 and reschedules a pass. Because the callbacks read the
 * field at click time, a new or null presenter takes effect without reattaching listeners.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class PartialLoginFormSignInBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2, the two text links, are absent from this table. They carry click bindings and
     * are found through their own binding tags, which the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_login_form_logo, 3);
        sViewsWithIds.put(R.id.button_login_form_sign_up, 4);
        sViewsWithIds.put(R.id.input_login_form_password_container, 5);
        sViewsWithIds.put(R.id.input_login_form_password, 6);
        sViewsWithIds.put(R.id.input_login_form_email_container, 7);
        sViewsWithIds.put(R.id.input_login_form_email, 8);
        sViewsWithIds.put(R.id.progress_login_form, 9);
    }

    // views
    public final com.quavaren.satori.widget.SatoriButton buttonSignUp;
    public final android.widget.ImageView imageLogo;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputEmail;
    public final android.support.design.widget.TextInputLayout inputEmailContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputPassword;
    public final android.support.design.widget.TextInputLayout inputPasswordContainer;
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private com.quavaren.satori.login.LoginPresenter viewModel;
    public final android.widget.ProgressBar progressBar;
    public final com.quavaren.satori.widget.SatoriTextView textLinkPrimary;
    public final com.quavaren.satori.widget.SatoriTextView textLinkSecondary;

    public PartialLoginFormSignInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, the two links at 1 and 2, then the id-mapped views 3 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonSignUp = (com.quavaren.satori.widget.SatoriButton) bindings[4];
        this.imageLogo = (android.widget.ImageView) bindings[3];
        this.inputEmail = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[8];
        this.inputEmailContainer = (android.support.design.widget.TextInputLayout) bindings[7];
        this.inputPassword = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[6];
        this.inputPasswordContainer = (android.support.design.widget.TextInputLayout) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[9];
        this.textLinkPrimary = (com.quavaren.satori.widget.SatoriTextView) bindings[1];
        // Clears the binding tag on the link once it has been mapped.
        this.textLinkPrimary.setTag(null);
        this.textLinkSecondary = (com.quavaren.satori.widget.SatoriTextView) bindings[2];
        this.textLinkSecondary.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Must run after both callbacks exist, since the pass it schedules attaches them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; 0x1 is reserved for viewModel changes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.quavaren.satori.login.LoginPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets only the viewModel bit. executeBindings checks bit 0x2 alone, so a new
            // presenter does not reattach the listeners, which already read this.viewModel on each
            // click.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public static PartialLoginFormSignInBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, throws before any view is cast.
        if (!"layout/partial_login_form_sign_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PartialLoginFormSignInBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quavaren.satori.login.LoginPresenter viewModel = this.viewModel;

        // Listeners are attached only on a full invalidation, such as the constructor's. With
        // flags 0x1 after a setViewModel call, this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textLinkPrimary.setOnClickListener(mCallback1);
            this.textLinkSecondary.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.quavaren.satori.login.LoginPresenter viewModel = this.viewModel;

                // A null presenter makes the click a no-op rather than a NullPointerException.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSocialClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.quavaren.satori.login.LoginPresenter viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPrivacyPolicyClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    private final android.databinding.generated.callback.OnClickListener mCallback1;
    private final android.databinding.generated.callback.OnClickListener mCallback2;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 1 is refused. A non-null value that is not a LoginPresenter throws
        // ClassCastException on the cast below.
        if (variableId != 1) {
            return false;
        }
        setViewModel((com.quavaren.satori.login.LoginPresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

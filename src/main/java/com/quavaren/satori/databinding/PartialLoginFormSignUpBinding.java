/*
 * Binds the sign-up form's views to typed fields and wires one text link to a LoginPresenter. The
 * views are the name, email, password, date of birth and zip code inputs with their containers, a
 * gender toggle group, a progress bar and several texts. The constructor maps 24 slots and builds
 * a single click callback with id 1. invalidateAll sets bit 0x2, so the first executeBindings pass
 * attaches that callback to textSignUpAction. Clicks read the viewModel field when they happen, so
 * setViewModel only sets bit 0x1 and the listener is not reattached.
 */
package com.quavaren.satori.databinding;

import android.view.View;

import com.quavaren.satori.R;

public class PartialLoginFormSignUpBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1, textSignUpAction, is the only view absent here. It has a click binding and is found
     * by its binding tag, while slots 2 to 23 are resolved by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_login_form_logo, 2);
        sViewsWithIds.put(R.id.button_login_form_sign_up, 3);
        sViewsWithIds.put(R.id.input_login_form_password_container, 4);
        sViewsWithIds.put(R.id.input_login_form_password, 5);
        sViewsWithIds.put(R.id.input_login_form_email_container, 6);
        sViewsWithIds.put(R.id.input_login_form_email, 7);
        sViewsWithIds.put(R.id.input_login_form_last_name_container, 8);
        sViewsWithIds.put(R.id.input_login_form_last_name, 9);
        sViewsWithIds.put(R.id.input_login_form_first_name_container, 10);
        sViewsWithIds.put(R.id.input_login_form_first_name, 11);
        sViewsWithIds.put(R.id.progress_login_form, 12);
        sViewsWithIds.put(R.id.group_login_form_gender, 13);
        // The four gender toggles occupy slots 14 to 17 in the order none, male, female, other.
        // The fields below are assigned by these numbers, not by declaration order.
        sViewsWithIds.put(R.id.button_login_form_gender_none, 14);
        sViewsWithIds.put(R.id.button_login_form_gender_male, 15);
        sViewsWithIds.put(R.id.button_login_form_gender_female, 16);
        sViewsWithIds.put(R.id.button_login_form_gender_other, 17);
        sViewsWithIds.put(R.id.text_login_form_gender, 18);
        sViewsWithIds.put(R.id.input_login_form_date_of_birth_container, 19);
        sViewsWithIds.put(R.id.input_login_form_date_of_birth, 20);
        sViewsWithIds.put(R.id.input_login_form_zip_code_container, 21);
        sViewsWithIds.put(R.id.input_login_form_zip_code, 22);
        sViewsWithIds.put(R.id.text_login_form_required_values, 23);
    }

    // views
    public final android.support.v7.widget.ToggleButton buttonGenderFemale;
    public final android.support.v7.widget.ToggleButton buttonGenderMale;
    public final android.support.v7.widget.ToggleButton buttonGenderNone;
    public final android.support.v7.widget.ToggleButton buttonGenderOther;
    public final com.quavaren.satori.widget.SatoriButton buttonSignUp;
    public final android.support.v7.widget.ToggleGroup groupGender;
    public final android.widget.ImageView imageLogo;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputDateOfBirth;
    public final android.support.design.widget.TextInputLayout inputDateOfBirthContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputEmail;
    public final android.support.design.widget.TextInputLayout inputEmailContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputFirstName;
    public final android.support.design.widget.TextInputLayout inputFirstNameContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputLastName;
    public final android.support.design.widget.TextInputLayout inputLastNameContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputPassword;
    public final android.support.design.widget.TextInputLayout inputPasswordContainer;
    public final com.quavaren.satori.widget.SatoriTextInputEditText inputZipCode;
    public final android.support.design.widget.TextInputLayout inputZipCodeContainer;
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private com.quavaren.satori.login.LoginPresenter viewModel;
    public final android.widget.ProgressBar progressBar;
    public final com.quavaren.satori.widget.SatoriTextView textSignUpAction;
    public final com.quavaren.satori.widget.SatoriTextView textGender;
    public final com.quavaren.satori.widget.SatoriTextView textRequiredValues;

    public PartialLoginFormSignUpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 24 slots: the root at 0 and the 23 views numbered 1 to 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each cast must match the widget type declared in the layout, or construction fails with
        // ClassCastException. The toggles must be ToggleButton and the group a ToggleGroup.
        this.buttonGenderFemale = (android.support.v7.widget.ToggleButton) bindings[16];
        this.buttonGenderMale = (android.support.v7.widget.ToggleButton) bindings[15];
        this.buttonGenderNone = (android.support.v7.widget.ToggleButton) bindings[14];
        this.buttonGenderOther = (android.support.v7.widget.ToggleButton) bindings[17];
        this.buttonSignUp = (com.quavaren.satori.widget.SatoriButton) bindings[3];
        this.groupGender = (android.support.v7.widget.ToggleGroup) bindings[13];
        this.imageLogo = (android.widget.ImageView) bindings[2];
        this.inputDateOfBirth = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[20];
        this.inputDateOfBirthContainer = (android.support.design.widget.TextInputLayout) bindings[19];
        this.inputEmail = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[7];
        this.inputEmailContainer = (android.support.design.widget.TextInputLayout) bindings[6];
        this.inputFirstName = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[11];
        this.inputFirstNameContainer = (android.support.design.widget.TextInputLayout) bindings[10];
        this.inputLastName = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[9];
        this.inputLastNameContainer = (android.support.design.widget.TextInputLayout) bindings[8];
        this.inputPassword = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[5];
        this.inputPasswordContainer = (android.support.design.widget.TextInputLayout) bindings[4];
        this.inputZipCode = (com.quavaren.satori.widget.SatoriTextInputEditText) bindings[22];
        this.inputZipCodeContainer = (android.support.design.widget.TextInputLayout) bindings[21];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared after mapping; bind checks that tag before
        // construction.
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[12];
        this.textSignUpAction = (com.quavaren.satori.widget.SatoriTextView) bindings[1];
        // Clears the binding tag that located this text in slot 1.
        this.textSignUpAction.setTag(null);
        this.textGender = (com.quavaren.satori.widget.SatoriTextView) bindings[18];
        this.textRequiredValues = (com.quavaren.satori.widget.SatoriTextView) bindings[23];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Called last, so the scheduled pass finds mCallback1 already built.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, the bit executeBindings tests before attaching
            // the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is set, including after setViewModel, even though that bit
            // alone leads to no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(com.quavaren.satori.login.LoginPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 alone does not satisfy the 0x2 test in executeBindings, so the pass this
            // schedules attaches nothing.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public static PartialLoginFormSignUpBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag layout/partial_login_form_sign_up_0 passes. A null tag or another
        // layout's tag throws, with the tag in the message.
        if (!"layout/partial_login_form_sign_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PartialLoginFormSignUpBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setViewModel call racing with this pass
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quavaren.satori.login.LoginPresenter viewModel = this.viewModel;

        // Example: right after construction the flags are 0x2, so the listener is set. After
        // setViewModel alone they are 0x1, and the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textSignUpAction.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // sourceId is not checked: only callback 1 exists, so every click here calls
        // onSocialClicked.
        com.quavaren.satori.login.LoginPresenter viewModel = this.viewModel;

        // A null presenter turns the click into a no-op.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSocialClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    private final android.databinding.generated.callback.OnClickListener mCallback1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1, the viewModel variable, is accepted. The return value tells the caller
        // whether the id was handled.
        if (variableId != 1) {
            return false;
        }
        // A null variable is passed through and stored. A value of another type throws
        // ClassCastException here.
        setViewModel((com.quavaren.satori.login.LoginPresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, as the constructor registers no observable fields.
        return false;
    }
}

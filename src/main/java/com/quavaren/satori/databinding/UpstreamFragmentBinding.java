/*
 * Binds the upstream recording screen layout to typed fields and routes five controls to an
 * UpstreamPresenter held in viewModel. Each control gets an OnClickListener whose source id equals
 * its slot number, and _internalCallbackOnClick switches on that id, reading viewModel at click
 * time and dropping the click when it is null. dirtyFlags bit 0x2 means the listeners still have
 * to be attached and bit 0x1 records a viewModel change; only 0x2 leads executeBindings to touch
 * views. The two toggles forward their view's selected state, while the other three controls
 * forward a plain click.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quavaren.satori.R;
import com.quavaren.satori.player.UpstreamPresenter;
import com.quavaren.satori.widget.SatoriTextView;

public class UpstreamFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SatoriTextView sendButton;
    public final LinearLayout uploadToggle;
    public final LinearLayout recordToggle;
    public final FrameLayout previewButton;
    public final LinearLayout recordButton;
    public final ImageView previewImage;
    public final ImageView recordImage;
    public final ImageView uploadImage;
    private final View.OnClickListener recordClickListener;
    private final View.OnClickListener recordToggleListener;
    private final View.OnClickListener sendClickListener;
    private final View.OnClickListener previewClickListener;
    private final View.OnClickListener uploadToggleListener;
    private final ScrollView rootScroll;
    public final SatoriTextView disclaimerText;
    public final SatoriTextView previewText;
    public final SatoriTextView recordText;
    public final SatoriTextView recordTimeText;
    public final SatoriTextView sendText;
    public final SatoriTextView titleText;
    public final SatoriTextView uploadText;
    private UpstreamPresenter viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 15 are found by id; the five clickable controls at slots 1 to 5 have no entry
        // here but are still read from bindings.
        sViewsWithIds.put(R.id.text_upstream_title, 6);
        sViewsWithIds.put(R.id.image_upstream_record, 7);
        sViewsWithIds.put(R.id.text_upstream_record, 8);
        sViewsWithIds.put(R.id.text_upstream_record_time, 9);
        sViewsWithIds.put(R.id.image_upstream_upload, 10);
        sViewsWithIds.put(R.id.text_upstream_upload, 11);
        sViewsWithIds.put(R.id.image_upstream_preview, 12);
        sViewsWithIds.put(R.id.text_upstream_preview, 13);
        sViewsWithIds.put(R.id.text_upstream_send, 14);
        sViewsWithIds.put(R.id.text_upstream_disclaimer, 15);
    }

    public UpstreamFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Listeners need only this, so they can be made before mapBindings; ids pair with slots: 1
        // recordToggle, 2 recordButton, 3 uploadToggle, 4 previewButton, 5 sendButton.
        this.recordClickListener = new OnClickListener(this, 2);
        this.recordToggleListener = new OnClickListener(this, 1);
        this.sendClickListener = new OnClickListener(this, 5);
        this.previewClickListener = new OnClickListener(this, 4);
        this.uploadToggleListener = new OnClickListener(this, 3);
        // 16 slots: the ScrollView root at 0, the controls at 1 to 5 and the ten ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, UpstreamFragmentBinding.sIncludes, UpstreamFragmentBinding.sViewsWithIds);
        this.sendButton = (SatoriTextView) bindings[5];
        this.sendButton.setTag(null);
        this.uploadToggle = (LinearLayout) bindings[3];
        this.uploadToggle.setTag(null);
        this.recordToggle = (LinearLayout) bindings[1];
        this.recordToggle.setTag(null);
        this.previewButton = (FrameLayout) bindings[4];
        this.previewButton.setTag(null);
        this.recordButton = (LinearLayout) bindings[2];
        this.recordButton.setTag(null);
        this.previewImage = (ImageView) bindings[12];
        this.recordImage = (ImageView) bindings[7];
        this.uploadImage = (ImageView) bindings[10];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.disclaimerText = (SatoriTextView) bindings[15];
        this.previewText = (SatoriTextView) bindings[13];
        this.recordText = (SatoriTextView) bindings[8];
        this.recordTimeText = (SatoriTextView) bindings[9];
        this.sendText = (SatoriTextView) bindings[14];
        this.titleText = (SatoriTextView) bindings[6];
        this.uploadText = (SatoriTextView) bindings[11];
        this.setRootTag(root);
        // Last step, so every field and listener is set before the first pass that attaches the
        // listeners.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: any earlier 0x1 is dropped, which executeBindings ignores anyway.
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

    public static UpstreamFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UpstreamFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_upstream, viewGroup, attachToRoot, bindingComponent);
    }

    public static UpstreamFragmentBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag, null included, throws with the tag shown in the
        // message.
        if (!"layout/fragment_upstream_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UpstreamFragmentBinding(bindingComponent, view);
    }

    public void setViewModel(final UpstreamPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR preserves a pending 0x2, so a viewModel set before the first pass still lets the
            // listeners attach; the flags read 3 in that case.
            this.dirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts for the viewModel.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared in one locked block, so flags raised afterwards schedule another
            // pass instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final UpstreamPresenter viewModel = this.viewModel;
        // A pass carrying only 0x1, from setViewModel, changes no view; the listeners pick up the
        // new viewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.sendButton.setOnClickListener(this.sendClickListener);
            this.uploadToggle.setOnClickListener(this.uploadToggleListener);
            this.recordToggle.setOnClickListener(this.recordToggleListener);
            this.previewButton.setOnClickListener(this.previewClickListener);
            this.recordButton.setOnClickListener(this.recordClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Ids without a case fall out of the switch unhandled; the listeners here only produce ids
        // 1 to 5.
        switch (sourceId) {
            case 1: {
                final UpstreamPresenter viewModel = this.viewModel;
                // Toggles need the view because they forward its selected state: a selected record
                // toggle calls onRecordToggled(true).
                if ((viewModel != null) && (view != null)) {
                    view.isSelected();
                    viewModel.onRecordToggled(view.isSelected());
                    break;
                }
                break;
            }
            case 2: {
                final UpstreamPresenter viewModel = this.viewModel;
                // Plain clicks need only a viewModel; with none set the click does nothing.
                if (viewModel != null) {
                    viewModel.onRecordClicked();
                    break;
                }
                break;
            }
            case 3: {
                final UpstreamPresenter viewModel = this.viewModel;
                // The same rule holds for the upload toggle: a deselected view calls
                // onUploadToggled(false).
                if ((viewModel != null) && (view != null)) {
                    view.isSelected();
                    viewModel.onUploadToggled(view.isSelected());
                    break;
                }
                break;
            }
            case 4: {
                final UpstreamPresenter viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPreviewClicked();
                    break;
                }
                break;
            }
            case 5: {
                final UpstreamPresenter viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSendClicked();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is recognised; other ids return false, and a value that is not an
        // UpstreamPresenter fails the cast.
        if (variableId != 1) {
            return false;
        }
        setViewModel((com.quavaren.satori.player.UpstreamPresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so changes never request a rebind.
        return false;
    }
}

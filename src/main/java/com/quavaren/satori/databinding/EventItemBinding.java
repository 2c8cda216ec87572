/*
 * Wraps an inflated event item layout, exposing its image and three text views as fields. The
 * constructor resolves views through mapBindings using the static table of ids to slots, clears
 * the root's layout tag and attaches itself with setRootTag. With no variables and no listeners,
 * rebinding does nothing but reset the dirty flag.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quavaren.satori.R;
import com.quavaren.satori.widget.SatoriTextView;

public class EventItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView eventImage;
    public final SatoriTextView locationText;
    private final ConstraintLayout rootLayout;
    public final SatoriTextView timeText;
    public final SatoriTextView titleText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 must match the indexes cast in the constructor; the ConstraintLayout root
        // takes slot 0.
        sViewsWithIds.put(R.id.image_event_item, 1);
        sViewsWithIds.put(R.id.text_event_item_time, 2);
        sViewsWithIds.put(R.id.text_event_item_title, 3);
        sViewsWithIds.put(R.id.text_event_item_location, 4);
    }

    public EventItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, EventItemBinding.sIncludes, EventItemBinding.sViewsWithIds);
        this.eventImage = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker that bind compares against.
        this.rootLayout.setTag(null);
        this.locationText = (SatoriTextView) bindings[4];
        this.timeText = (SatoriTextView) bindings[2];
        this.titleText = (SatoriTextView) bindings[3];
        this.setRootTag(root);
        // Leaves dirtyFlags at 1 and requests a pass, which executeBindings completes by resetting
        // it to 0.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public static EventItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Throws with the view's actual tag in the message when it is not this layout's marker,
        // including when the tag is null.
        if (!"layout/item_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventItemBinding(bindingComponent, view);
    }

    public static EventItemBinding bind(final View view) {
        // Uses the default component from DataBindingUtil when the caller has none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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

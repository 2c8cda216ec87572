/*
 * Connects the account screen layout to an AccountPresenter. The constructor fills ten slots with
 * views and builds five listeners, each carrying an id. executeBindings attaches those listeners
 * once the binding has been invalidated. Each tap or switch change comes back through the
 * _internalCallback methods, which read the presenter current at that moment and forward to it.
 * setViewModel, or setVariable with id 1, stores the presenter, and dirtyFlags, guarded by
 * synchronized(this), records pending work until the next executeBindings.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavaren.satori.R;
import com.quavaren.satori.account.AccountPresenter;
import com.quavaren.satori.widget.SatoriTextView;

public class AccountFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps four view ids to slots 6–9 of the bindings array; slots 0–5 are filled without this
	 * map, and only those views have their tag cleared in the constructor.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.text_account_logged_in_as, 6);
		viewsWithIds.put(R.id.text_account_notifications_title, 7);
		viewsWithIds.put(R.id.text_account_notifications_description, 8);
		viewsWithIds.put(R.id.text_account_app_version, 9);
	}

	public final TextView appVersionText;
	public final SatoriTextView profileButton;
	public final SatoriTextView loggedInAsText;
	public final SatoriTextView notificationsDescriptionText;
	public final SatoriTextView notificationsTitleText;
	public final SwitchCompat notificationsSwitch;
	public final SatoriTextView logoutButton;
	public final TextView reportBugButton;
	public final SatoriTextView favoritesButton;
	private final ScrollView rootScrollView;
	private final android.widget.CompoundButton.OnCheckedChangeListener notificationsListener;
	private final View.OnClickListener reportBugListener;
	private final View.OnClickListener profileListener;
	private final View.OnClickListener logoutListener;
	private final View.OnClickListener favoritesListener;
	private AccountPresenter viewModel;
	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 2; bit 2
	 * gates listener attachment and bit 1 marks a new presenter.
	 */
	private long dirtyFlags = -1;

	public AccountFragmentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The count 10 sizes the array for slots 0–9: the root and five tagged views, plus the
		// four views from viewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
		this.rootScrollView = (ScrollView) bindings[0];
		this.rootScrollView.setTag(null);
		this.notificationsSwitch = (SwitchCompat) bindings[4];
		this.notificationsSwitch.setTag(null);
		this.appVersionText = (TextView) bindings[9];
		this.loggedInAsText = (SatoriTextView) bindings[6];
		this.logoutButton = (SatoriTextView) bindings[3];
		this.logoutButton.setTag(null);
		this.favoritesButton = (SatoriTextView) bindings[1];
		this.favoritesButton.setTag(null);
		this.profileButton = (SatoriTextView) bindings[2];
		this.profileButton.setTag(null);
		this.notificationsDescriptionText = (SatoriTextView) bindings[8];
		this.notificationsTitleText = (SatoriTextView) bindings[7];
		this.reportBugButton = (TextView) bindings[5];
		this.reportBugButton.setTag(null);
		setRootTag(root);
		// The int given to each listener is the id the callback methods switch on: 1 favorites, 2
		// profile, 3 logout, 4 notifications switch, 5 report bug.
		this.notificationsListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 4);
		this.reportBugListener = new android.databinding.generated.callback.OnClickListener(this, 5);
		this.profileListener = new android.databinding.generated.callback.OnClickListener(this, 2);
		this.logoutListener = new android.databinding.generated.callback.OnClickListener(this, 3);
		this.favoritesListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		// rebind dirty flags
		invalidateAll();
	}

	public static AccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates R.layout.fragment_account through DataBindingUtil, which returns this binding for
	 * the inflated root; the three-argument overload passes the default component.
	 */
	public static AccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<AccountFragmentBinding>inflate(inflater, R.layout.fragment_account, root, attachToRoot, bindingComponent);
	}

	public static AccountFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// The root must carry exactly "layout/fragment_account_0"; an untagged view fails too,
		// giving the message "view tag isn't correct on view:null".
		if (!"layout/fragment_account_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new AccountFragmentBinding(bindingComponent, view);
	}

	@Override
	public final void _internalCallbackOnClick(int id, View view) {
		// Only ids 1, 2, 3 and 5 arrive here because id 4 belongs to the checked-change listener;
		// an unmatched id does nothing.
		switch (id) {
			case 1: {
				// The presenter is read when the tap happens, so one set after the listeners were
				// attached is still used; with no presenter the tap is ignored.
				final AccountPresenter handler = this.viewModel;
				final boolean flag = handler != null;
				if (flag) {
					handler.loadFavorites();
				}
				break;
			}
			case 2: {
				final AccountPresenter handler = this.viewModel;
				final boolean flag = handler != null;
				if (flag) {
					handler.loadProfile();
				}
				break;
			}
			case 3: {
				final AccountPresenter handler = this.viewModel;
				final boolean flag = handler != null;
				if (flag) {
					handler.logout();
				}
				break;
			}
			case 5: {
				final AccountPresenter handler = this.viewModel;
				final boolean flag = handler != null;
				if (flag) {
					handler.reportBug();
				}
				break;
			}
		}
	}

	@Override
	public final void _internalCallbackOnCheckedChanged(int id, CompoundButton view, boolean checked) {
		// Only one checked-change listener exists (id 4), so the id is not examined and the
		// switch's new state goes straight to the presenter.
		final AccountPresenter handler = this.viewModel;
		final boolean flag = handler != null;
		if (flag) {
			handler.setNotificationsEnabled(checked);
		}
	}

	public void setViewModel(AccountPresenter viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 1 only marks the change: executeBindings tests bit 2, so this attaches nothing,
			// but hasPendingBindings reports true until the next pass.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		// Flags are copied and cleared under the lock, so bits set by a change made during the
		// pass stay for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// listeners are attached only after invalidateAll()
		if ((dirtyFlags & 2) != 0) {
			// A null inverse listener means the switch state is reported only through
			// notificationsListener, not written back to a bound property.
			CompoundButtonBindingAdapter.setListeners(this.notificationsSwitch, this.notificationsListener, (InverseBindingListener) null);
			this.logoutButton.setOnClickListener(this.logoutListener);
			this.favoritesButton.setOnClickListener(this.favoritesListener);
			this.profileButton.setOnClickListener(this.profileListener);
			this.reportBugButton.setOnClickListener(this.reportBugListener);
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
			// Assigns rather than ORs, so a pending bit 1 is dropped: after setViewModel the flags
			// are 3, and invalidateAll makes them 2.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 1 is accepted, and other ids return false with nothing changed; a
		// non-null value that is not an AccountPresenter throws ClassCastException at the cast.
		if (variableId != 1) {
			return false;
		}
		setViewModel((com.quavaren.satori.account.AccountPresenter) variable);
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The constructor passes 0 observable fields, so no field change is ever reported.
		return false;
	}
}

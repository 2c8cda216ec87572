/*
 * Binds the main activity layout, which holds sixteen views, and routes taps on seven of them to a
 * HomePresenter. The constructor maps the views and builds seven listeners with ids 1–7, and
 * executeBindings attaches them when the invalidate bit is set. Each tap returns to
 * _internalCallbackOnClick, which reads the current presenter and calls the method for that id.
 * setViewModel, or setVariable with id 1, stores the presenter, and dirtyFlags under
 * synchronized(this) records pending work. Routing follows the id given to each listener and the
 * view it is attached to, not the field names.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavaren.satori.HomePresenter;
import com.quavaren.satori.R;
import com.quavaren.satori.widget.SatoriTextView;

public class MainActivityBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Ids map to slots 8–15; slots 1–7 are the clickable views, found without this map, and each
	 * has its tag cleared.
	 */
	private static final SparseIntArray viewsWithIds;
	public final ImageView navigationIconHome;
	public final ImageView navigationIconFeeds;
	public final ImageView navigationIconAccount;
	public final FrameLayout contentContainer;
	public final FrameLayout fullContentContainer;
	public final SatoriTextView navLabelOne;
	public final SatoriTextView navLabelTwo;
	public final SatoriTextView navLabelThree;
	public final SatoriTextView navLabelFour;
	public final LinearLayout toolbarContainer;
	public final SatoriTextView titleText;
	public final FrameLayout titleContainer;
	public final CoordinatorLayout coordinatorContent;
	public final LinearLayout navbarContainer;
	public final ImageView logoImage;
	private final RelativeLayout rootLayout;
	private final View.OnClickListener accountClickListener;
	private final View.OnClickListener feedClickListener;
	private final View.OnClickListener homeClickListener;
	private final View.OnClickListener toolbarClickListener;
	private final View.OnClickListener contentClickListener;
	private final View.OnClickListener fullContentClickListener;
	private final View.OnClickListener navClickListener;
	private HomePresenter viewModel;
	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 2.
	 */
	private long dirtyFlags = -1;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.container_main_toolbar, 8);
		viewsWithIds.put(R.id.image_main_logo, 9);
		viewsWithIds.put(R.id.container_text_main_title, 10);
		viewsWithIds.put(R.id.text_main_title, 11);
		viewsWithIds.put(R.id.coordinator_main_content, 12);
		viewsWithIds.put(R.id.container_main_content, 13);
		viewsWithIds.put(R.id.container_main_full_content, 14);
		viewsWithIds.put(R.id.container_main_navbar, 15);
	}

	public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Sixteen slots: the root at 0, the seven clickable views at 1–7 and the eight id views at
		// 8–15.
		final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
		this.navigationIconHome = (ImageView) bindings[1];
		this.navigationIconHome.setTag(null);
		this.navigationIconFeeds = (ImageView) bindings[2];
		this.navigationIconFeeds.setTag(null);
		this.navigationIconAccount = (ImageView) bindings[3];
		this.navigationIconAccount.setTag(null);
		this.contentContainer = (FrameLayout) bindings[13];
		this.fullContentContainer = (FrameLayout) bindings[14];
		this.navbarContainer = (LinearLayout) bindings[15];
		this.toolbarContainer = (LinearLayout) bindings[8];
		this.titleContainer = (FrameLayout) bindings[10];
		this.coordinatorContent = (CoordinatorLayout) bindings[12];
		this.logoImage = (ImageView) bindings[9];
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.navLabelOne = (SatoriTextView) bindings[4];
		this.navLabelOne.setTag(null);
		this.navLabelTwo = (SatoriTextView) bindings[5];
		this.navLabelTwo.setTag(null);
		this.navLabelThree = (SatoriTextView) bindings[6];
		this.navLabelThree.setTag(null);
		this.navLabelFour = (SatoriTextView) bindings[7];
		this.navLabelFour.setTag(null);
		this.titleText = (SatoriTextView) bindings[11];
		setRootTag(root);
		// Each listener's int is the case it runs: 1 onAccountToggled, 2 onBackPressed, 3
		// onUpstreamToggled, 4 onCultureClick, 5 onEventsClick, 6 onMusicClick, 7
		// onPlayPauseClick.
		this.accountClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
		this.feedClickListener = new android.databinding.generated.callback.OnClickListener(this, 7);
		this.homeClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
		this.toolbarClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		this.contentClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
		this.fullContentClickListener = new android.databinding.generated.callback.OnClickListener(this, 6);
		this.navClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
		// rebind dirty flags
		invalidateAll();
	}

	public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a root tagged exactly "layout/activity_main_0" is accepted; anything else throws
		// RuntimeException.
		if (!"layout/activity_main_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new MainActivityBinding(bindingComponent, view);
	}

	@Override
	public final void _internalCallbackOnClick(int id, View view) {
		// An id with no case does nothing.
		switch (id) {
			case 1: {
				// The presenter is read at tap time; if none is set, the tap is ignored.
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Cases 1 and 3 pass the tapped view's current selected state and skip the
					// call when the view is null; for example, navigationIconHome carries id 1, so
					// tapping it calls onAccountToggled(navigationIconHome.isSelected()).
					final boolean flag1 = view != null;
					if (flag1) {
						view.isSelected();
						handler.onAccountToggled(view.isSelected());
					}
				}
				break;
			}
			case 2: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Reached from navigationIconFeeds, which carries homeClickListener (id 2).
					handler.onBackPressed();
				}
				break;
			}
			case 3: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					final boolean flag1 = view != null;
					if (flag1) {
						view.isSelected();
						// Reached from navigationIconAccount through accountClickListener (id 3).
						handler.onUpstreamToggled(view.isSelected());
					}
				}
				break;
			}
			case 4: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Reached from navLabelOne through navClickListener (id 4).
					handler.onCultureClick();
				}
				break;
			}
			case 5: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Reached from navLabelTwo through contentClickListener (id 5).
					handler.onEventsClick();
				}
				break;
			}
			case 6: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Reached from navLabelThree through fullContentClickListener (id 6).
					handler.onMusicClick();
				}
				break;
			}
			case 7: {
				final HomePresenter handler = this.viewModel;
				final boolean flag = (handler != null);
				if (flag) {
					// Reached from navLabelFour through feedClickListener (id 7).
					handler.onPlayPauseClick();
				}
				break;
			}
		}
	}

	public void setViewModel(HomePresenter viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 1 only marks the change; executeBindings tests bit 2, so a new presenter is
			// picked up at the next tap without reattaching listeners.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are copied and cleared under the lock, so bits set during the pass stay for
			// the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		// click listeners are attached only after invalidateAll()
		if ((dirtyFlags & 2) != 0) {
			// The view-to-listener pairing here decides which case a tap runs; setOnClickListener
			// replaces any listener set earlier on these views.
			this.navigationIconHome.setOnClickListener(this.toolbarClickListener);
			this.navigationIconFeeds.setOnClickListener(this.homeClickListener);
			this.navigationIconAccount.setOnClickListener(this.accountClickListener);
			this.navLabelOne.setOnClickListener(this.navClickListener);
			this.navLabelTwo.setOnClickListener(this.contentClickListener);
			this.navLabelThree.setOnClickListener(this.fullContentClickListener);
			this.navLabelFour.setOnClickListener(this.feedClickListener);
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
			// Assigns 2 rather than ORing, which drops a pending bit 1.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 1 is accepted; a non-null value of another type throws
		// ClassCastException at the cast.
		if (variableId != 1) {
			return false;
		}
		setViewModel((com.quavaren.satori.HomePresenter) variable);
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}

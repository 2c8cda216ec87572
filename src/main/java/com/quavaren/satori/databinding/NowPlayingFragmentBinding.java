/*
 * Binds the now-playing screen layout to typed view fields and routes six button clicks to a
 * NowPlayingPresenter. Each button gets an OnClickListener tagged with a source id, and every
 * click comes back through _internalCallbackOnClick, which switches on that id and reads the
 * presenter at click time. dirtyFlags uses bit 0x1 for a presenter change and bit 0x2 for
 * attaching the listeners; invalidateAll sets 0x2 and executeBindings attaches them only when that
 * bit is present. The presenter arrives through setPresenter or through setVariable with id 1.
 */
package com.quavaren.satori.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavaren.satori.R;
import com.quavaren.satori.nowplaying.NowPlayingPresenter;
import com.quavaren.satori.widget.SatoriTextView;

public class NowPlayingFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 19 are looked up by id; slots 1 to 6, the six buttons, have no entry here yet
        // are still read from bindings in the constructor.
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
        sViewsWithIds.put(R.id.container_now_playing_share_buttons, 9);
        sViewsWithIds.put(R.id.now_playing_divider, 10);
        sViewsWithIds.put(R.id.image_now_playing_artwork, 11);
        sViewsWithIds.put(R.id.image_now_playing_gradient_top, 12);
        sViewsWithIds.put(R.id.space_now_playing_gradient, 13);
        sViewsWithIds.put(R.id.image_now_playing_gradient_bottom, 14);
        sViewsWithIds.put(R.id.image_now_playing_green_bar, 15);
        sViewsWithIds.put(R.id.text_now_playing_album, 16);
        sViewsWithIds.put(R.id.text_now_playing_song, 17);
        sViewsWithIds.put(R.id.text_now_playing_artist, 18);
        sViewsWithIds.put(R.id.progress_now_playing, 19);
    }

    public final ImageView artworkImage;
    public final SatoriTextView albumText;
    public final SatoriTextView artistText;
    public final ImageView favoriteButton;
    public final ImageView gradientBottomImage;
    public final ImageView gradientTopImage;
    public final ImageView greenBarImage;
    public final Space gradientSpace;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final View dividerView;
    public final ImageView playPauseButton;
    public final ProgressBar progressBar;
    public final ImageView googlePlusButton;
    public final ImageView recentButton;
    public final ImageView facebookButton;
    public final ImageView twitterButton;
    public final View shareButtonsContainer;
    public final SatoriTextView songText;

    private NowPlayingPresenter presenter;
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener playPauseClickListener;
    private final View.OnClickListener googlePlusClickListener;
    private final View.OnClickListener recentClickListener;
    private final View.OnClickListener facebookClickListener;
    private final View.OnClickListener twitterClickListener;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public NowPlayingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 slots cover the root at 0, the buttons at 1 to 6 and the ids at 7 to 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);

        this.artworkImage = (ImageView) bindings[11];
        this.albumText = (SatoriTextView) bindings[16];
        this.artistText = (SatoriTextView) bindings[18];
        this.favoriteButton = (ImageView) bindings[5];
        this.favoriteButton.setTag(null);
        this.gradientBottomImage = (ImageView) bindings[14];
        this.gradientTopImage = (ImageView) bindings[12];
        this.greenBarImage = (ImageView) bindings[15];
        this.gradientSpace = (Space) bindings[13];
        this.guidelineLeft = (Guideline) bindings[7];
        this.guidelineRight = (Guideline) bindings[8];
        this.dividerView = (View) bindings[10];
        this.playPauseButton = (ImageView) bindings[6];
        this.playPauseButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[19];
        this.googlePlusButton = (ImageView) bindings[4];
        this.googlePlusButton.setTag(null);
        this.recentButton = (ImageView) bindings[1];
        this.recentButton.setTag(null);
        this.facebookButton = (ImageView) bindings[2];
        this.facebookButton.setTag(null);
        this.twitterButton = (ImageView) bindings[3];
        this.twitterButton.setTag(null);
        this.shareButtonsContainer = (View) bindings[9];
        this.songText = (SatoriTextView) bindings[17];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Listeners
        favoriteClickListener = new OnClickListener(this, 5);
        // The second argument is the source id passed back on click and matches the button's slot,
        // e.g. playPauseButton is slot 6 and this listener is id 6.
        playPauseClickListener = new OnClickListener(this, 6);
        googlePlusClickListener = new OnClickListener(this, 4);
        recentClickListener = new OnClickListener(this, 1);
        facebookClickListener = new OnClickListener(this, 2);
        twitterClickListener = new OnClickListener(this, 3);
        // Runs after all six listeners exist, since the pass it schedules sets them on the
        // buttons.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: a presenter bit 0x1 set earlier is dropped, which
            // changes nothing because executeBindings only acts on 0x2.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public static NowPlayingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NowPlayingFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_now_playing, root, attachToRoot, bindingComponent);
    }

    public static NowPlayingFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_now_playing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NowPlayingFragmentBinding(bindingComponent, view);
    }

    public void setPresenter(NowPlayingPresenter presenter) {
        // Stored before flagging; a null presenter is allowed and makes every button click a
        // no-op.
        this.presenter = presenter;
        synchronized (this) {
            // OR keeps a still-pending 0x2, so setting the presenter before the first pass does
            // not stop the listeners from being attached; the flags go from 2 to 3.
            dirtyFlags |= 1L;
        }
        // Property id 1 is the id setVariable maps to the presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the lock, so a flag set by another thread after this point
            // schedules a new pass rather than being wiped by this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final NowPlayingPresenter p = presenter;

        // Only the 0x2 bit attaches listeners; a pass with just 0x1, from setPresenter, touches no
        // view because each listener reads presenter when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.favoriteButton.setOnClickListener(this.favoriteClickListener);
            this.playPauseButton.setOnClickListener(this.playPauseClickListener);
            this.recentButton.setOnClickListener(this.recentClickListener);
            this.facebookButton.setOnClickListener(this.facebookClickListener);
            this.googlePlusButton.setOnClickListener(this.googlePlusClickListener);
            this.twitterButton.setOnClickListener(this.twitterClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        final NowPlayingPresenter p;
        // Source ids map to actions: 1 recently played, 2 to 4 the three share methods, 5
        // favorite, 6 play/pause; any other id returns without effect.
        switch (sourceId) {
            case 1:
                // Each case copies presenter into a local before the null check and the call.
                p = presenter;
                if (!(p == null)) {
                    p.onRecentlyPlayedClicked();
                    return;
                }
                return;
            case 2:
                p = presenter;
                if (!(p == null)) {
                    p.onFacebookShareClicked();
                    return;
                }
                return;
            case 3:
                p = presenter;
                if (!(p == null)) {
                    p.onTwitterShareClicked();
                    return;
                }
                return;
            case 4:
                p = presenter;
                if (!(p == null)) {
                    p.onGooglePlusShareClicked();
                    return;
                }
                return;
            case 5:
                p = presenter;
                // Favorite also needs the view, since it passes the button's selected state: a
                // selected button gives setFavorite(true), an unselected one false.
                if (!(p == null) && view != null) {
                    view.isSelected();
                    p.setFavorite(view.isSelected());
                    return;
                }
                return;
            case 6:
                p = presenter;
                if (!(p == null)) {
                    p.onPlayPauseClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1, the presenter, belongs to this binding; other ids return false. A
        // non-presenter value under id 1 fails the cast with ClassCastException.
        if (variableId != 1) {
            return false;
        }
        setPresenter((com.quavaren.satori.nowplaying.NowPlayingPresenter) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark anything dirty.
        return false;
    }
}

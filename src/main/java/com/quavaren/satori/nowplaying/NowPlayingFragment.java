/*
 * Shows the current track, play state and favorite button, and opens share targets, as the view
 * side of a Mosby MVP pair whose presenter pushes state in through the NowPlayingView methods. The
 * presenter is also handed to the layout binding, and the same presenter receives media-session
 * callbacks through the service connector made in onStart(). Setup is split across the lifecycle:
 * onActivityCreated() injects Picasso and creates the share objects, onStart() connects to the
 * media session and listens for favorite broadcasts, and onStop() undoes both. Favorite broadcasts
 * become presenter calls that re-read the favorite state.
 */
package com.quavaren.satori.nowplaying;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.AccountHost;
import com.quavaren.satori.MainView2;
import com.quavaren.satori.MediaSessionController;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.NowPlayingFragmentBinding;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class NowPlayingFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment<NowPlayingView, NowPlayingPresenter>
        implements NowPlayingView {

    /**
     * Set in onCreateView(); every view method dereferences it without a check, so none of them
     * can run before the view exists.
     */
    private NowPlayingFragmentBinding binding;

    /**
     * Package-private so the members injector can assign it; null until onActivityCreated()
     * injects it, which showTrack() allows for.
     */
    Picasso picasso;

    /**
     * Created in onActivityCreated() and fed every activity result by onActivityResult().
     */
    private com.facebook.CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog shareDialog;
    /**
     * Holds the presenter's media-session link between onStart() and onStop(); null outside that
     * window.
     */
    private MediaSessionController.ServiceConnector serviceConnector;

    /**
     * Registered in onStart() and unregistered in onStop(), so it only receives broadcasts between those two
     * calls.
     */
    private final BroadcastReceiver favoriteUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quavaren.satori.ACTION_FAVORITE_UPDATED".equals(intent.getAction())) {
                // Only the updated action carries a sid; the reloaded action takes the else
                // branch.
                presenter.onFavoriteUpdated(
                    intent.getStringExtra("EXTRA_FAVORITE_SID"));
            } else {
                // Refresh, if the favorites got reloaded
                presenter.refreshTrack();
            }
        }
    };

    /**
     * The host activity has to implement AccountHost or the cast throws. Fields are injected
     * before the presenter is returned because its attachView() uses analytics and player.
     */
    public NowPlayingPresenter createPresenter() {
        NowPlayingPresenterImpl presenter = new NowPlayingPresenterImpl((AccountHost)getActivity());
        ((SatoriApplication)getActivity().getApplication()).getAppComponent().injectNowPlayingPresenterImpl(presenter);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NowPlayingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setPresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is created in onActivityCreated(), so it has to exist before results are forwarded here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showTrack(String song, String artist, String album, String artworkUrl) {
        binding.songText.setText(song);
        binding.artistText.setText(artist);
        binding.albumText.setText(album);

        // Reset here; the presenter's showTrack() follows up with setFavoriteSelected() or
        // hideFavorite() once it knows the track's sid.
        binding.favoriteButton.setSelected(false);

        //noinspection ConstantConditions
        if (picasso == null || artworkUrl == null) {
            // Clear the image view so a prior image is not shown
            binding.artworkImage.setImageDrawable(null);
        } else {
            // The presenter has already swapped 100x100 for 600x600 in this URL.
            picasso.load(artworkUrl).into(binding.artworkImage);
        }
    }

    @Override
    public void openUri(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity() is null when no installed app handles the URI; the request is then
        // dropped instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void hideFavorite() {
        // INVISIBLE keeps the button's space in the layout; setFavoriteSelected() makes it visible
        // again.
        binding.favoriteButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFavoriteSelected(boolean selected) {
        binding.favoriteButton.setVisibility(View.VISIBLE);
        binding.favoriteButton.setSelected(selected);
    }

    @Override
    public void showLoading() {
        // Loading and playing both select playPauseButton; they differ only in whether the progress bar
        // shows.
        binding.playPauseButton.setSelected(true);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaying() {
        binding.playPauseButton.setSelected(true);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Only the stopped state clears playPauseButton's selection.
     */
    @Override
    public void showStopped() {
        binding.playPauseButton.setSelected(false);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void shareOnFacebook(String url) {
        // When the share dialog cannot show link content nothing happens. shareDialog comes from
        // onActivityCreated().
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            com.facebook.share.model.ShareLinkContent content = new com.facebook.share.model.ShareLinkContent.Builder()
                .setQuote(getString(R.string.now_playing_share_message))
                .setContentUrl(Uri.parse(url))
                .build();
            shareDialog.show(content);

        }
    }

    @Override
    public void shareOnTwitter(String url) {
        // A url that java.net.URL cannot parse ends in the empty catch, so no composer appears.
        try {
            new TweetComposer.Builder(getContext())
                .text(getString(R.string.now_playing_share_message))
                .url(new URL(url))
                .show();
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Sets picasso (through the members injector), callbackManager and shareDialog, which onActivityResult() with
     * results and shareOnFacebook rely on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SatoriApplication)getActivity().getApplication()).getAppComponent().injectNowPlayingFragment(this);
        callbackManager = com.facebook.CallbackManager.Factory.create();
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a MainView2 host gets its logo shown and back button hidden.
        if (getActivity() instanceof MainView2) {
            MainView2 mainView = (MainView2)getActivity();
            mainView.setToolbarTitle(null);
            mainView.setBackButtonVisible(false);
        }

        // A new connector is made on every onStart() and released in onStop(), so the two calls must stay
        // paired.
        serviceConnector = new MediaSessionController.ServiceConnector(getContext(), presenter);

        // Both favorite actions go to favoriteUpdateReceiver, which tells them apart by action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavaren.satori.ACTION_FAVORITES_RELOADED");
        intentFilter.addAction("com.quavaren.satori.ACTION_FAVORITE_UPDATED");
        LocalBroadcastManager.getInstance(getContext())
            .registerReceiver(favoriteUpdateReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister to receive updates
        LocalBroadcastManager.getInstance(getContext())
            .unregisterReceiver(favoriteUpdateReceiver);

        // onStop() expects a preceding onStart(); without one serviceConnector is null here.
        serviceConnector.unbind();
        // Cleared; the next onStart() builds a fresh connector.
        serviceConnector = null;
    }
}

package com.quavaren.satori.nowplaying;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.t;
import com.quavaren.satori.AccountHost;
import com.quavaren.satori.MainView2;
import com.quavaren.satori.MediaSessionController;
import com.quavaren.satori.PlayerView;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.NowPlayingFragmentBinding;
import com.twitter.sdk.android.tweetcomposer.o;

import java.net.MalformedURLException;
import java.net.URL;

public class NowPlayingFragment extends com.b.a.a.c_2 implements NowPlayingView {

    private NowPlayingFragmentBinding binding;

    t picasso;

    private com.facebook.e_2 callbackManager;
    private com.facebook.d.c.a_2 shareDialog;
    private MediaSessionController.ServiceConnector favoritesLoader;

    /**
     * Registered in e() and unregistered in f(), so it only receives broadcasts between those two
     * calls.
     */
    private final BroadcastReceiver favoriteUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A single update carries the sid it applies to. The only other action registered is
            // favorites reloaded, which re-reads the state for the current track.
            if ("com.quavaren.satori.ACTION_FAVORITE_UPDATED".equals(intent.getAction())) {
                ((NowPlayingPresenter) NowPlayingFragment.this.b).onFavoriteUpdated(
                    intent.getStringExtra("EXTRA_FAVORITE_SID"));
            } else {
                // Refresh, if the favorites got reloaded
                ((NowPlayingPresenter) NowPlayingFragment.this.b).refreshTrack();
            }
        }
    };

    /**
     * The host activity must be an AccountHost or the cast throws. Injection must run before the
     * presenter is used, as its player, dataManager and analytics fields stay null until then.
     */
    public NowPlayingPresenter createPresenter() {
        NowPlayingPresenterImpl presenter = new NowPlayingPresenterImpl((AccountHost)k());
        ((SatoriApplication)k().getApplication()).getAppComponent().inject(presenter);
        return presenter;
    }

    @Override
    public com.b.a.a.d_2 h() {
        return createPresenter();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NowPlayingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        binding.setPresenter((NowPlayingPresenter) b);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // callbackManager is created in d(), so it has to exist before results are forwarded here.
        callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void showTrack(String song, String artist, String album, String artworkUrl) {
        binding.songText.setText(song);
        binding.artistText.setText(artist);
        binding.albumText.setText(album);

        // Reset until the new track's state is known; the presenter follows showTrack with
        // setFavoriteSelected or hideFavorite.
        binding.favoriteButton.setSelected(false);

        //noinspection ConstantConditions
        if (picasso == null || artworkUrl == null) {
            // Clear the image view so a prior image is not shown
            binding.artworkImage.setImageDrawable(null);
        } else {
            // A non-null URL replaces any earlier image once loaded.
            picasso.a(artworkUrl).a(binding.artworkImage);
        }
    }

    @Override
    public void openUri(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Does nothing when no installed activity can handle the URI; starting an unresolved
        // intent would throw ActivityNotFoundException.
        if (intent.resolveActivity(k().getPackageManager()) != null) {
            a(intent);
        }
    }

    @Override
    public void hideFavorite() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between tracks.
        binding.favoriteButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFavoriteSelected(boolean selected) {
        binding.favoriteButton.setVisibility(View.VISIBLE);
        binding.favoriteButton.setSelected(selected);
    }

    @Override
    public void showPlaying() {
        // Playing and paused both select moreButton; they differ only in whether the progress bar
        // shows.
        binding.moreButton.setSelected(true);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaused() {
        binding.moreButton.setSelected(true);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Only the stopped state clears moreButton's selection.
     */
    @Override
    public void showStopped() {
        binding.moreButton.setSelected(false);
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void shareOnFacebook(String url) {
        // If this check fails, nothing is shared and no message is shown.
        if (com.facebook.d.c.a_2.a(com.facebook.d.b.c_2.class)) {
            com.facebook.d.b.c_2 content = new com.facebook.d.b.c_2.a_2()
                .d(a(R.string.now_playing_share_message))
                .a(Uri.parse(url))
                .a();
            shareDialog.a(content);

        }
    }

    @Override
    public void shareOnTwitter(String url) {
        // A share URL that cannot be parsed is dropped and nothing is shared.
        try {
            new o.a_2(j())
                .a(a(R.string.now_playing_share_message))
                .a(new URL(url))
                .d();
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Sets picasso (through the members injector), callbackManager and shareDialog, which a() with
     * results and shareOnFacebook rely on.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        ((SatoriApplication)k().getApplication()).getAppComponent().inject(this);
        callbackManager = com.facebook.e_2.a_2.a();
        shareDialog = new com.facebook.d.c.a_2(this);
    }

    @Override
    public void e() {
        super.e();
        // Only a MainView2 host gets its user name cleared and refreshing stopped.
        if (k() instanceof MainView2) {
            MainView2 mainView = (MainView2)k();
            mainView.showUserName(null);
            mainView.setRefreshing(false);
        }

        // A new connector is made on every e() and released in f(), so the two calls must stay
        // paired.
        favoritesLoader = new MediaSessionController.ServiceConnector(j(), (PlayerView) b);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavaren.satori.ACTION_FAVORITES_RELOADED");
        intentFilter.addAction("com.quavaren.satori.ACTION_FAVORITE_UPDATED");
        k.a(j())
            .a(favoriteUpdateReceiver, intentFilter);
    }

    @Override
    public void f() {
        super.f();
        // Unregister to receive updates
        k.a(j())
            .a(favoriteUpdateReceiver);

        // f() expects a preceding e(); without one favoritesLoader is null here.
        favoritesLoader.a();
        favoritesLoader = null;
    }
}

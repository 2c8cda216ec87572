/*
 * Main screen activity that is both the MainView for its HomePresenter and the AccountHost for
 * child fragments. The culture, events and home tab pages replace one another in the main
 * container with the back stack cleared. The account and music pages are pushed onto the back
 * stack, recently played and Twitter feed pages are added over a full-screen container, and the
 * label and icon selections are kept in step. Between onStart and onStop it runs the data manager
 * and a media session connector built with the presenter, and it sends the user to LoginActivity
 * when no member is signed in.
 */
package com.quavaren.satori;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.quavaren.satori.account.AccountFragment;
import com.quavaren.satori.ae.Member;
import com.quavaren.satori.ae.MemberManager;
import com.quavaren.satori.analytics.EventTracker;
import com.quavaren.satori.article.ArticleFragment;
import com.quavaren.satori.culture.CultureFragment;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.databinding.MainActivityBinding;
import com.quavaren.satori.events.EventsFragment;
import com.quavaren.satori.login.LoginActivity;
import com.quavaren.satori.player.UpstreamFragment;
import com.quavaren.satori.recentlyplayed.RecentlyPlayedFragment;
import com.quavaren.satori.search.SearchFragment;
import com.quavaren.satori.twitter.TwitterFeedFragment;

public class MainActivity extends com.hannesdorfmann.mosby.mvp.MvpActivity<MainView, HomePresenter> implements AccountHost, MainView {

    /**
     * Package-private so MainActivityMembersInjector can set them; filled by the
     * injectMainActivity call in onCreate.
     */
    DataManager dataManager;
    MemberManager authManager;
    EventTracker analytics;

    private MainActivityBinding binding;
    private MediaSessionController.ServiceConnector nowPlayingController;

    /**
     * Popping back to the first entry inclusive removes every entry. For example, with three pages
     * pushed, all three go and the tab page beneath shows again. The pop is queued, so a
     * transaction committed right after runs after it.
     */
    private void clearBackStack() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops the whole back stack
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Replaces whatever the main container holds; tab pages pass false so they stay the base,
     * while pages passed true are undone by back.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction op = getSupportFragmentManager().beginTransaction().replace(R.id.container_main_content, fragment);
        if (addToBackStack) {
            op.addToBackStack(null);
        }
        op.commit();
    }

    /**
     * Adds rather than replaces, so the page underneath stays in place; back removes the added
     * page.
     */
    private void showFullScreenFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.container_main_full_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * With no member the user is logged out without the forced flag; otherwise the member id
     * becomes the analytics user id.
     */
    private void checkLoginState() {
        final Member member = authManager.getMember();
        if (member == null) {
            logout(false);
        } else {
            analytics.setUserId(String.valueOf(member.getId()));
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // A null or empty title shows the logo instead.
        if (TextUtils.isEmpty(title)) {
            binding.logoImage.setVisibility(View.VISIBLE);
            binding.titleContainer.setVisibility(View.GONE);
        } else {
            binding.logoImage.setVisibility(View.GONE);
            binding.titleContainer.setVisibility(View.VISIBLE);
            binding.titleText.setText(title);
        }
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        // A visible back button means showing the feeds icon in place of both the home and account
        // icons.
        if (visible) {
            binding.navigationIconHome.setVisibility(View.GONE);
            binding.navigationIconFeeds.setVisibility(View.VISIBLE);
            binding.navigationIconAccount.setVisibility(View.GONE);
        } else {
            binding.navigationIconHome.setVisibility(View.VISIBLE);
            binding.navigationIconFeeds.setVisibility(View.GONE);
            binding.navigationIconAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openLink(String url) {
        // Links the data manager has data for open in-app as an article on a cleared back stack.
        // Other links go to an app that handles ACTION_VIEW and are dropped when none does.
        if (dataManager.hasDataItemForLink(url)) {
            clearBackStack();
            final ArticleFragment fragment = ArticleFragment.newInstance(url);
            showFragment(fragment, true);
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void setMusicSelected(boolean selected) {
        binding.navigationIconHome.setSelected(false);
        binding.navigationIconAccount.setSelected(selected);
    }

    @Override
    public void setAccountSelected(boolean selected) {
        // Account selection is drawn on navigationIconHome, matching showAccount.
        binding.navigationIconHome.setSelected(selected);
        binding.navigationIconAccount.setSelected(false);
    }

    @Override
    public void logout(boolean forced) {
        // The presenter pauses playback and clears the analytics user before the login screen
        // opens; finish() then removes this activity.
        presenter.onLogout();
        Intent intent = forced ? LoginActivity.createIntent(this) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    // Creates the presenter for this activity.
    @Override
    public HomePresenter createPresenter() {
        return newHomePresenter();
    }

    /**
     * Injects the new presenter through the app component before returning it, so its authManager
     * and analytics are set.
     */
    public HomePresenter newHomePresenter() {
        final HomePresenterImpl presenter = new HomePresenterImpl();
        ((SatoriApplication) getApplication()).getAppComponent().injectHomePresenterImpl(presenter);
        return presenter;
    }

    @Override
    public void showPlayingState() {
        // navLabelFour's selected state is the playing indicator the presenter switches.
        binding.navLabelFour.setSelected(true);
    }

    @Override
    public void hidePlayingState() {
        binding.navLabelFour.setSelected(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Binds the presenter as the layout's viewModel.
        binding.setViewModel(presenter);
        findViewById(R.id.image_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new SearchFragment(), true);
            }
        });
        ((SatoriApplication) getApplication()).getAppComponent().injectMainActivity(this);

        // Only a fresh start shows home; after recreation the fragment manager restores the pages
        // it held.
        if (savedInstanceState == null) {
            showHome();
        }

        // Clears both icon selections whenever the back stack count is back at 0, the same count clearBackStack
        // tests.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    binding.navigationIconHome.setSelected(false);
                    binding.navigationIconAccount.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before Android N the login check runs on each resume; from N on, onStart runs it
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            checkLoginState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dataManager.onStart();
        // A new connector is made on each start; onStop unbinds it and drops the reference.
        nowPlayingController = new MediaSessionController.ServiceConnector(this, presenter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkLoginState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dataManager.onStop();
        nowPlayingController.unbind();
        nowPlayingController = null;
    }

    /**
     * The three tab pages follow one pattern: select their label, clear both icons and the back
     * stack, then replace the base page only when it is of a different type, so repeating a tap
     * keeps the current page.
     */
    @Override
    public void showCulture() {
        binding.navLabelOne.setSelected(true);
        binding.navLabelTwo.setSelected(false);
        binding.navLabelThree.setSelected(false);
        binding.navigationIconHome.setSelected(false);
        binding.navigationIconAccount.setSelected(false);
        clearBackStack();
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_main_content) instanceof CultureFragment)) {
            showFragment(new CultureFragment(), false);
        }
    }

    @Override
    public void showEvents() {
        binding.navLabelOne.setSelected(false);
        binding.navLabelTwo.setSelected(true);
        binding.navLabelThree.setSelected(false);
        binding.navigationIconHome.setSelected(false);
        binding.navigationIconAccount.setSelected(false);
        clearBackStack();
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_main_content) instanceof EventsFragment)) {
            showFragment(new EventsFragment(), false);
        }
    }

    @Override
    public void showHome() {
        binding.navLabelOne.setSelected(false);
        binding.navLabelTwo.setSelected(false);
        binding.navLabelThree.setSelected(true);
        binding.navigationIconHome.setSelected(false);
        binding.navigationIconAccount.setSelected(false);
        clearBackStack();
        if (!(getSupportFragmentManager().findFragmentById(R.id.container_main_content) instanceof HomeFragment)) {
            showFragment(new HomeFragment(), false);
        }
    }

    @Override
    public void showAccount() {
        binding.navigationIconHome.setSelected(true);
        binding.navigationIconAccount.setSelected(false);
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        if (!(fragment instanceof AccountFragment)) {
            // Coming from the music page, back first pops it so the account page replaces it
            // instead of stacking. For example, home, then music, then account leaves one back
            // stack entry.
            if (fragment instanceof UpstreamFragment) {
                onBackPressed();
            }
            showFragment(new AccountFragment(), true);
        }
    }

    @Override
    public void hideAccount() {
        binding.navigationIconHome.setSelected(false);
        // Only pops when the account page is on top; otherwise only the icon is cleared.
        if (getSupportFragmentManager().findFragmentById(R.id.container_main_content) instanceof AccountFragment) {
            onBackPressed();
        }
    }

    @Override
    public void showMusic() {
        binding.navigationIconAccount.setSelected(true);
        binding.navigationIconHome.setSelected(false);
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        if (!(fragment instanceof UpstreamFragment)) {
            // Mirrors showAccount: an account page on top is popped first, so music replaces it.
            if (fragment instanceof AccountFragment) {
                onBackPressed();
            }
            showFragment(new UpstreamFragment(), true);
        }
    }

    @Override
    public void hideMusic() {
        binding.navigationIconAccount.setSelected(false);
        if (getSupportFragmentManager().findFragmentById(R.id.container_main_content) instanceof UpstreamFragment) {
            onBackPressed();
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void showRecentlyPlayed() {
        // Full-screen pages are added over the current content and closed with back.
        showFullScreenFragment(new RecentlyPlayedFragment());
    }

    @Override
    public void showTwitterFeed() {
        showFullScreenFragment(TwitterFeedFragment.newInstance(false));
    }
}

/*
 * Shows the account screen and carries out the presenter's requests that need an Activity: sending
 * a bug report by email, and opening the profile or favorites page with an access token. The
 * presenter is created with the hosting activity as its AccountHost and gets its dependencies
 * injected before it is returned. onViewCreated then binds it as the layout's view model and asks
 * it to fill in the display name and the notification switch.
 */
package com.quavaren.satori.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.AccountHost;
import com.quavaren.satori.MainView2;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.AccountFragmentBinding;

/**
 * Account screen fragment
 */
public class AccountFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment<AccountView, AccountPresenter> implements AccountView {
    private AccountFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = AccountFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public AccountPresenter createPresenter() {
        // The hosting activity must implement AccountHost, or this cast throws ClassCastException.
        AccountPresenterImpl presenter = new AccountPresenterImpl((AccountHost) getActivity());
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectAccountPresenterImpl(presenter);
        // Injection is done before returning because the presenter's attachView already uses the
        // injected analytics.
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(presenter);
        try {
            PackageInfo pkg = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            binding.appVersionText.setText(getString(R.string.account_app_version_format, pkg.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is hidden.
            binding.appVersionText.setVisibility(View.GONE);
        }
        // Runs after binding so the presenter can push the display name and notification state
        // into views that already exist.
        presenter.refreshView();
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        binding.notificationsSwitch.setChecked(enabled);
    }

    @Override
    public void showLoggedInAs(String displayName) {
        binding.loggedInAsText.setText(getString(R.string.account_logged_in_as_format, displayName));
    }

    @Override
    public void sendBugReport() {
        // Opens a chooser of email apps with the report address and subject from resources; no
        // body is set.
        ShareCompat.IntentBuilder.from(getActivity())
                .addEmailTo(getString(R.string.settings_report_a_bug_email))
                .setSubject(getString(R.string.settings_report_a_bug_subject))
                .setType("message/rfc822")
                .setChooserTitle(R.string.account_send_email_using)
                .startChooser();
    }

    @Override
    public void openProfile(String accessToken) {
        // The access token is added as the accessToken query parameter, which the Uri builder
        // encodes.
        Uri uri = Uri.parse(getString(R.string.settings_ae_profile))
                .buildUpon()
                .appendQueryParameter("accessToken", accessToken)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no activity can handle the URI, nothing is opened and no error is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void openFavorites(String accessToken) {
        Uri uri = Uri.parse(getString(R.string.settings_ae_favorites))
                .buildUpon()
                .appendQueryParameter("accessToken", accessToken)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Same resolve check as openProfile.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    // Lifecycle callback of the base fragment; has the hosting activity mark the account icon
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof MainView2) {
            ((MainView2) getActivity()).setAccountSelected(true);
        }
    }
}

/*
 * Mosby loading/content/error fragment for the culture screen, whose content view is a
 * RecyclerView. It builds and injects a CulturePresenter, sets up a vertical list backed by
 * CultureAdapter with a nested NewReleasesAdapter, and asks the presenter to load. The presenter
 * answers through setData. Taps from both lists return here already turned into list indexes and
 * go back to the presenter as BlogPost or NewRelease objects.
 */
package com.quavaren.satori.culture;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.AccountHost;
import com.quavaren.satori.MainView2;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;

public class CultureFragment
        extends com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment<RecyclerView, CultureData, CultureView, CultureActions>
        implements BlogPostHolder.BlogPostClickListener, CultureView, NewReleaseViewHolder.NewReleaseClickListener {
    private NewReleasesAdapter newReleasesAdapter;
    private CultureAdapter cultureAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    public CultureActions createPresenter() {
        // The hosting activity must implement AccountHost, or this cast throws. The presenter
        // needs its fields injected before attachView and refresh use them.
        CulturePresenter presenter = new CulturePresenter((AccountHost) getActivity());
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectCulturePresenter(presenter);
        return presenter;
    }

    @Override
    protected String getErrorMessage(Throwable ex, boolean pullToRefresh) {
        // Every failure shows the same network error text.
        return getString(R.string.culture_network_error);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The Mosby base runs first and sets up contentView and the presenter, which the code
        // below uses.
        super.onViewCreated(v, savedInstanceState);

        contentView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentView.setLayoutManager(llm);

        newReleasesAdapter = new NewReleasesAdapter(getContext(), this);
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectNewReleasesAdapter(newReleasesAdapter);
        cultureAdapter = new CultureAdapter(getContext(), newReleasesAdapter, this);
        contentView.setAdapter(cultureAdapter);

        // Loading starts as soon as the views are wired.
        presenter.refresh();
    }

    @Override
    public void setData(CultureData data) {
        cultureAdapter.setData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Retries and pull-to-refresh take the same path as the first load.
        presenter.refresh();
    }

    @Override
    public void onBlogPostClick(int position) {
        // CultureAdapter has already removed the two header rows from this position.
        presenter.openBlogPost(cultureAdapter.getPost(position));
    }

    @Override
    public void onNewReleaseClick(int position) {
        // NewReleasesAdapter has already reduced this position to a real release index.
        presenter.openNewRelease(newReleasesAdapter.getRelease(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a MainView2 host gets the title and back button updates.
        if (getActivity() instanceof MainView2) {
            MainView2 activity = (MainView2) getActivity();
            activity.setToolbarTitle(getString(R.string.culture_title));
            activity.setBackButtonVisible(false);
        }
    }
}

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

/**
 * Culture screen: a vertical list with the new-releases strip above blog posts, driven by
 * CulturePresenter.
 */
public class CultureFragment
        extends com.b.a.a.b.b_2<RecyclerView, CultureData, CultureView, CultureActions>
        implements BlogPostHolder.BlogPostClickListener, CultureView, NewReleaseViewHolder.NewReleaseClickListener {
    private NewReleasesAdapter newReleasesAdapter;
    private CultureAdapter cultureAdapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    public CultureActions createPresenter() {
        // The presenter gets its data manager and tracker only through the inject call after
        // construction.
        CulturePresenter presenter = new CulturePresenter((AccountHost) k());
        ((SatoriApplication) k().getApplication()).getAppComponent().inject(presenter);
        return presenter;
    }

    @Override
    protected String a(Throwable ex, boolean pullToRefresh) {
        return a(R.string.culture_network_error);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        // Fixed size lets the list skip a size recalculation when adapter content changes.
        d.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(j(), LinearLayoutManager.VERTICAL, false);
        d.setLayoutManager(llm);

        // The strip adapter is built and injected first, because CultureAdapter takes it in its
        // constructor and bindRelease needs the injected field.
        newReleasesAdapter = new NewReleasesAdapter(j(), this);
        ((SatoriApplication) k().getApplication()).getAppComponent().inject(newReleasesAdapter);
        cultureAdapter = new CultureAdapter(j(), newReleasesAdapter, this);
        d.setAdapter(cultureAdapter);

        // Loading starts as soon as the view is set up.
        b.refresh();
    }

    @Override
    public void a(CultureData data) {
        cultureAdapter.setData(data);
    }

    @Override
    public void b(boolean pullToRefresh) {
        b.refresh();
    }

    @Override
    public void onBlogPostClick(int position) {
        // The position is already a post index, because CultureAdapter removed the header rows.
        b.openBlogPost(cultureAdapter.getPost(position));
    }

    @Override
    public void onNewReleaseClick(int position) {
        // The position has already been reduced modulo the release count, so it indexes the list
        // directly.
        b.openNewRelease(newReleasesAdapter.getRelease(position));
    }

    @Override
    public void e() {
        super.e();
        // Only a MainView2 host gets the title and refresh indicator updates.
        if (k() instanceof MainView2) {
            MainView2 activity = (MainView2) k();
            activity.showUserName(a(R.string.culture_title));
            activity.setRefreshing(false);
        }
    }

    @Override
    public CultureActions h() {
        return createPresenter();
    }
}

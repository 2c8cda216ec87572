/*
 * Presenter, binding and adapter are wired together in onViewCreated, after which every trigger
 * calls presenter.performSearch. getSearchType and getSearchText expose the current tab and input
 * to the presenter, and setData fills the results list. As a loading-content-error fragment over
 * the list, its loading and error screens come from the base class.
 */
package com.quavaren.satori.search;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment;
import com.quavaren.satori.AccountHost;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.databinding.SearchFragmentBinding;

import java.util.List;

/**
 * Searches the songs, blog posts or events chosen by the tabs, or all of them, for the text in the
 * input. A selected tab, the keyboard's action and the search button each run the search; a post
 * or event opens through the host.
 */
public class SearchFragment extends MvpLceFragment<RecyclerView, List<DataItem>, SearchResultsView, SearchPresenter>
        implements SearchResultsView, ItemClickListener, TabLayout.OnTabSelectedListener, TextView.OnEditorActionListener {

    // In the order of the tabs in fragment_search: song, blog, event, all.
    private static final int[] tabTypes = {DataManager.TYPE_TRACK, DataManager.TYPE_BLOG_POST,
            DataManager.TYPE_EVENT, DataManager.TYPE_ALL};

    private SearchFragmentBinding binding;
    private SearchResultsAdapter adapter;

    @Override
    public SearchPresenter createPresenter() {
        // The presenter gets its dependencies from the application's component before use, so the
        // activity's application must be a SatoriApplication.
        SearchResultsPresenter presenter = new SearchResultsPresenter();
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectSearchResultsPresenter(presenter);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through DataBindingUtil creates the binding whose fields onViewCreated uses;
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super comes first because the Mosby base creates and attaches the presenter there, and
        // setVariable below passes that presenter to the binding.
        super.onViewCreated(view, savedInstanceState);
        // The binding's one variable, the presenter, is number 1.
        binding.setVariable(1, presenter);
        adapter = new SearchResultsAdapter(getContext(), this);
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectSearchResultsAdapter(adapter);
        binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.resultsList.setAdapter(adapter);
        binding.tabLayout.addOnTabSelectedListener(this);
        binding.searchInput.setOnEditorActionListener(this);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The data manager counts a failed source as empty, so an error means nothing matched.
        return getString(R.string.empty_list);
    }

    @Override
    public void showLoading() {
        // Always shows the full loading view, as for a load that is not a pull-to-refresh.
        showLoading(false);
    }

    @Override
    public int getSearchType() {
        // The selected tab's position indexes tabTypes; for example the third tab, position 2,
        // gives DataManager.TYPE_EVENT.
        return tabTypes[binding.tabLayout.getSelectedTabPosition()];
    }

    @Override
    public String getSearchText() {
        return binding.searchInput.getText().toString();
    }

    @Override
    public void setData(List<DataItem> data) {
        adapter.setItems(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The loading-content-error base calls loadData when it wants content; here it runs the
        // same search as the other triggers.
        presenter.performSearch();
    }

    @Override
    public void onItemClick(int position) {
        ((AccountHost) getActivity()).openLink(adapter.getItem(position).getShareLink());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tab change reruns the search with the current text; unselect and reselect do
        // nothing, so tapping the current tab again does not search.
        presenter.performSearch();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes every editor action, whatever its id, so the keyboard does not
        // act further once the search starts.
        presenter.performSearch();
        return true;
    }
}

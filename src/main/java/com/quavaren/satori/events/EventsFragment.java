/*
 * Shows the events list screen with Mosby's load-content-error fragment, using a RecyclerView as
 * the content view. The fragment builds and injects its presenter and adapter, starts a load once
 * the view exists, and passes loaded data into the adapter. Row taps go from the view holder to
 * onEventClick, which looks up the event and hands it to the presenter. The presenter may in turn
 * call openUrl.
 */
package com.quavaren.satori.events;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.MainView2;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.data.Event;
import com.quavaren.satori.signals.Signals;

import java.util.List;

public class EventsFragment
        extends com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment<RecyclerView, List<Event>, EventsView, EventsPresenter>
        implements EventViewHolder.OnEventClickListener, EventsView
{

    private EventsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public EventsPresenter createPresenter(){
    // The presenter is built with no dependencies and gets its data manager and analytics tracker
    // from the application's component.
    EventsPresenterImpl presenter = new EventsPresenterImpl();
        SatoriApplication application = ((SatoriApplication) getActivity().getApplication());
        application.getAppComponent().injectEventsPresenterImpl(presenter);
        return presenter;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh)
    {
        // The presenter sends the interrupt signal for a cancelled query or an empty result, so it
        // shows the empty-list text. Any other error shows the network error text.
        return e instanceof Signals.InterruptSignal
                ? getString(R.string.empty_list)
                : getString(R.string.events_network_error);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        contentView.setLayoutManager(layoutManager);

        adapter = new EventsAdapter(getContext(), this);
        SatoriApplication application = ((SatoriApplication) getActivity().getApplication());
        // Injection must come before setAdapter so the Picasso field is set before any row is
        // bound.
        application.getAppComponent().injectEventsAdapter(adapter);
        contentView.setAdapter(adapter);

        // The first load runs here, once the RecyclerView and adapter exist; reloads come through
        // loadData.
        presenter.loadEvents();
    }

    @Override
    public void setData(List<Event> data)
    {
        adapter.setEvents(data);
    }

    @Override
    public void loadData(boolean pullToRefresh)
    {
        presenter.loadEvents();
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app can open the URL, the tap is ignored; without this check startActivity would
        // throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onEventClick(int position) {
        presenter.onLearnMoreClicked(adapter.getEvent(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title and back button change only when the host activity is a MainView2.
        if (getActivity() instanceof MainView2) {
            MainView2 mainView = (MainView2) getActivity();
            mainView.setToolbarTitle(getString(R.string.events_title));
            mainView.setBackButtonVisible(false);
        }
    }
}

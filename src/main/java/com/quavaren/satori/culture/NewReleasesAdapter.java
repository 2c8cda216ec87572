/*
 * Adapts the horizontal new releases list, which loops endlessly once there are three or more
 * releases. Positions are reduced modulo the release count when binding and when reporting taps,
 * so the large positions map onto real releases. Picasso, injected by
 * NewReleasesAdapterMembersInjector, loads each cover image.
 */
package com.quavaren.satori.culture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.quavaren.satori.R;
import com.quavaren.satori.data.NewRelease;

import java.util.ArrayList;
import java.util.List;

public final class NewReleasesAdapter extends RecyclerView.Adapter
        implements NewReleaseViewHolder.NewReleaseClickListener {
    private final LayoutInflater inflater;

    Picasso picasso;

    private final NewReleaseViewHolder.NewReleaseClickListener clickListener;

    private List<NewRelease> releases;

    NewReleasesAdapter(Context context, NewReleaseViewHolder.NewReleaseClickListener releaseClickListener) {
        inflater = LayoutInflater.from(context);
        clickListener = releaseClickListener;
    }

    @Override
    public int getItemCount() {
        if (releases == null) {
            return 0;
        }
        // With three or more releases the list repeats endlessly; otherwise each is listed once.
        return releases.size() < 3 ? releases.size() : Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRelease((NewReleaseViewHolder) holder, position);
    }

    @Override
    public void onNewReleaseClick(int position) {
        if (clickListener != null) {
            // With five releases, a tap at position 12 reports release 2.
            clickListener.onNewReleaseClick(position % releases.size());
        }
    }

    public NewReleaseViewHolder newHolder(ViewGroup parent, int viewType) {
        return new NewReleaseViewHolder(inflater.inflate(R.layout.item_new_release, parent, false),
                this);
    }

    public void bindRelease(NewReleaseViewHolder holder, int position) {
        // The same modulo maps any endless-list position to a release. Position 7 with three
        // releases shows release 1.
        NewRelease newRelease = releases.get(position % releases.size());

        String url = newRelease.getImageUrl();
        picasso.load(url).into(holder.binding.imageNewRelease);

        holder.binding.textNewReleaseTitle.setText(newRelease.getTitle());
    }

    NewRelease getRelease(int position) {
        // Expects an index below the release count, as onNewReleaseClick supplies.
        return releases.get(position);
    }

    void setReleases(List<NewRelease> newData) {
        // The first non-null list is copied. Later calls clear and refill that same list, and null
        // input empties it.
        if (releases == null) {
            if (newData != null) {
                releases = new ArrayList<>(newData);
            }
        } else {
            releases.clear();
            if (newData != null) {
                releases.addAll(newData);
            }
        }

        notifyDataSetChanged();
    }

    void scrollToMiddle(RecyclerView recyclerView) {
        // Lists with fewer than three releases do not loop, so they keep their start position.
        if (releases != null && releases.size() >= 3) {
            // Start near the middle of the endless list.
            int middle = Integer.MAX_VALUE / 2;
            // Align to a multiple of the release count so the first release comes first.
            middle = middle - middle % releases.size();
            // Integer.MAX_VALUE / 2 is 1073741823. With five releases the remainder 3 is
            // subtracted, giving 1073741820, which shows release 0.
            recyclerView.getLayoutManager().scrollToPosition(middle);
        }
    }
}

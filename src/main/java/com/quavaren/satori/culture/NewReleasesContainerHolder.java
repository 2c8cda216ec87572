/*
 * Holds the row that contains the horizontal new releases list and sets that list up once per
 * holder. The setup gives it a fixed size, a horizontal LinearLayoutManager and a spacing
 * decoration sized from a dimension resource. Because this runs only in the constructor, rebinding
 * the row does not add the decoration again. CultureAdapter's saveNewReleasesPosition relies on
 * the layout manager being a LinearLayoutManager.
 */
package com.quavaren.satori.culture;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavaren.satori.R;
import com.quavaren.satori.databinding.ItemNewReleasesContainerBinding;
import com.quavaren.satori.widget.SpacingDecoration;

class NewReleasesContainerHolder extends RecyclerView.ViewHolder {
    final ItemNewReleasesContainerBinding binding;

    NewReleasesContainerHolder(View itemView) {
        super(itemView);

        binding = ItemNewReleasesContainerBinding.bind(itemView);
        binding.listNewReleases.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        binding.listNewReleases.setLayoutManager(llm);

        int padding = itemView.getResources()
                .getDimensionPixelSize(R.dimen.new_releases_item_margin);
        binding.listNewReleases.addItemDecoration(new SpacingDecoration(padding, 0, false));
    }
}

/*
 * Answers whether a marker is a favorite, using feed items parsed into it. Each public method
 * first calls init, which turns the item list into a marker set only once. After that the set
 * alone is edited in place by add and remove, so local changes are reflected without refetching
 * the feed.
 */
package com.quavaren.satori.ae;

import android.support.v4.util.ArraySet;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

public class Favorites extends BaseResponse {

    private static class FavoriteItem {
        @SerializedName("Marker")
        String marker;
    }

    private List<FavoriteItem> _items;

    private Set<String> _markers;

    public Favorites(Error error, List<FavoriteItem> items) {
        super(error);
        _items = items;
    }

    // Builds the marker set from the parsed items on first use, then drops the items.
    private void init() {
        if (_markers == null && _items != null) {
            _markers = new ArraySet<>(_items.size());
            for (FavoriteItem item : _items) {
                _markers.add(item.marker);
            }
            _items = null;
        }
    }

    public boolean addFavorite(String marker) {
        init();
        // No items were parsed, so start an empty set for the first add.
        if (_markers == null) {
            _markers = new ArraySet<>(1);
        }
        return _markers.add(marker);
    }

    public boolean isFavorite(String marker) {
        init();
        // With no items and no adds the set is still null, so the result is false.
        return _markers != null && _markers.contains(marker);
    }

    public boolean removeFavorite(String marker) {
        init();
        return _markers != null && _markers.remove(marker);
    }
}

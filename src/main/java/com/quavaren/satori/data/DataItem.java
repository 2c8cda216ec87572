/*
 * Shared view of feed entries and tracks, used by DataManager's link lookup and search.
 */
package com.quavaren.satori.data;

public interface DataItem {
    String getTitle();
    String getContent();
    String getShareLink();
    int getDataType();
    boolean matches(String search);
}

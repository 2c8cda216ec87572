/*
 * Records the children list a browser service delivers in items; the fixed "test" id only
 * satisfies Result's constructor.
 */
package android.support.v4.media;

import java.util.List;

/** Catches what a MediaBrowserServiceCompat sends for onLoadChildren (Result's constructor is package-private). */
public class BrowserResult extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public List<MediaBrowserCompat.MediaItem> items;

    public BrowserResult() {
        super("test");
    }

    @Override
    void onResultSent(List<MediaBrowserCompat.MediaItem> result, int flags) {
        items = result;
    }
}

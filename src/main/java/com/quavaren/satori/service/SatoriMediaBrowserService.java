/*
 * Exposes the app's playback to media browser clients. Every client gets the same root, and that
 * root lists a single playable item titled from auto_name. On creation the service starts and
 * binds SatoriService. Once bound, it adopts that service's media session token as its own, so
 * controllers that connect here drive the other service's session. The binding is dropped in
 * onDestroy.
 */
package com.quavaren.satori.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.util.Log;

import com.quavaren.satori.R;

import java.util.Collections;
import java.util.List;

public class SatoriMediaBrowserService extends MediaBrowserServiceCompat {
    private static final String TAG = SatoriMediaBrowserService.class.getSimpleName();

    private static final String ROOT_MEDIA_ID = "com.quavaren.satori.root";
    private static final String STREAM_MEDIA_ID = "com.quavaren.satori.stream";

    /**
     * One root object is shared by all callers; onGetRoot accepts every client and passes no
     * extras.
     */
    private final BrowserRoot browserRoot = new BrowserRoot(ROOT_MEDIA_ID, null);
    private List<MediaBrowserCompat.MediaItem> mediaItems;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // The cast holds because the bound intent targets SatoriService, whose onBind returns
            // its LocalBinder.
            SatoriService.LocalBinder binder = (SatoriService.LocalBinder) service;
            setSessionToken(binder.getSessionToken());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Log.d(TAG, "onGetRoot: " + clientPackageName + " (" + clientUid + ")");
        return browserRoot;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.d(TAG, "onLoadChildren: " + parentId);
        // Only the root has children; any other id gets an empty list. The single-item list is
        // built on first request and reused for the life of this service instance.
        if (ROOT_MEDIA_ID.equals(parentId)) {
            if (mediaItems == null) {
                MediaDescriptionCompat medium = new MediaDescriptionCompat.Builder()
                        .setMediaId(STREAM_MEDIA_ID)
                        .setTitle(getString(R.string.auto_name))
                        .build();
                MediaBrowserCompat.MediaItem mediaItem =
                        new MediaBrowserCompat.MediaItem(medium, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                mediaItems = Collections.singletonList(mediaItem);
            }
            // The same cached list is sent on every root request.
            result.sendResult(mediaItems);
        } else {
            result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(this, SatoriService.class);
        // The service is started as well as bound, so it can keep running after this browser
        // service unbinds instead of living only as long as the connection.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding leaves the started service alive; its onUnbind then drops the socket unless it
        // is playing.
        unbindService(serviceConnection);
    }
}

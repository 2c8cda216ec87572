/*
 * toBundle flattens a cue point map into a Bundle, and sendBundle posts it to the main looper,
 * where the tracker's player passes it to its metadata listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.media.player.BasePlayer;
import com.media.player.BundleValueHelper;

import java.util.Map;

/**
 * Carries the stream's cue points out of the proxy as metadata bundles of a player.
 */
public final class MetadataBridge {

	public static final class AnalyticsTracker {
		private final BasePlayer player;
		private final Handler handler = new Handler(Looper.getMainLooper());

		public AnalyticsTracker(BasePlayer player) {
			this.player = player;
		}

		static Bundle toBundle(Map<String, Object> map) {
			Bundle bundle = new Bundle();
			// A map without cue_type gives the type "null", as String.valueOf does for null; every
			// value is passed on as its string form.
			String type = String.valueOf(map.get("cue_type"));
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				BundleValueHelper.putTypedValue(bundle, type, entry.getKey(), String.valueOf(entry.getValue()));
			}
			return bundle;
		}

		static void sendBundle(final AnalyticsTracker tracker, final Bundle bundle) {
			tracker.handler.post(new Runnable() {
				@Override
				public void run() {
					tracker.player.notifyMetadata(bundle);
				}
			});
		}
	}
}

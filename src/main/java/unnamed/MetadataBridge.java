package unnamed;

import android.os.Bundle;

import java.util.Map;

/**
 * Carries the stream's cue points out of the proxy as metadata bundles.
 */
public final class MetadataBridge {

	public static final class AnalyticsTracker {

		static Bundle toBundle(Map<String, Object> map) {
			Bundle bundle = new Bundle();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
			}
			return bundle;
		}

		static void sendBundle(AnalyticsTracker tracker, Bundle bundle) {
		}
	}
}

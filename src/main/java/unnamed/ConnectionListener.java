/*
 * Receives raw bytes from a connection and forwards them into a pipe stream, and holds what
 * subclasses use: a decode callback, a scheduler with a named-thread factory for delayed metadata,
 * and an analytics sender. onData is the data entry point. start and stop are left to subclasses.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class ConnectionListener implements ConnectionController.DataListener {
	public volatile PipeInputStream sink;
	public DecodeCallback listener;
	public long timestamp;
	public ThreadFactory threadFactory = new DelayedMetadataThreadFactory();
	public ScheduledExecutorService scheduler;
	public AnalyticsSender analytics;
	public boolean enabled;

	public abstract void start();

	public abstract void stop();

	@Override
	public final boolean onData(byte[] data, int len) {
		// The volatile sink is read once into a local, so a concurrent switch to null between the
		// check and the write cannot make the write fail.
		PipeInputStream sink = this.sink;
		if (sink == null) {
			// With no sink attached the bytes are dropped, and false tells the caller nothing was
			// accepted.
			return false;
		}
		sink.write(data, len);
		return true;
	}

	public interface DecodeCallback {

		void setInfo(StreamInfo streamInfo);

		void decode(byte[] data, int length, int timestamp);
	}

	public static final class AnalyticsSender {
		private MetadataBridge.AnalyticsTracker tracker;

		public AnalyticsSender(MetadataBridge.AnalyticsTracker tracker) {
			this.tracker = tracker;
		}

		public final void send(Map<String, Object> map) {
			// The map is first converted to an Android Bundle, then handed to the tracker.
			Bundle b = MetadataBridge.AnalyticsTracker.toBundle(map);
			MetadataBridge.AnalyticsTracker.sendBundle(this.tracker, b);
		}
	}
}

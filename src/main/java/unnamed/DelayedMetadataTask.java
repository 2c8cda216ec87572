/*
 * Runnable that sends a metadata map through the listener's analytics sender. It checks enabled
 * and the sender when it runs, not when it is scheduled, so a later disable still stops it.
 */
package unnamed;

import java.util.Map;

public final class DelayedMetadataTask implements Runnable {
	private ConnectionListener listener;
	private Map metadata;

	public DelayedMetadataTask(ConnectionListener listener, Map metadata) {
		this.listener = listener;
		this.metadata = metadata;
	}

	@Override
	public final void run() {
		if ((this.listener.enabled) && (this.listener.analytics != null)) {
			ConnectionListener.AnalyticsSender sender = this.listener.analytics;
			sender.send(this.metadata);
		}
	}
}

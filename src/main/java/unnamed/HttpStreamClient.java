/*
 * start runs download on a new thread named after the proxy. download moves the state from
 * CONNECTING to CONNECTED under the lock and then passes 4096-byte reads to the listener. Any end
 * of the download while this thread is still current and the state is connecting or connected is
 * reported as an UNKNOWN error.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * The proxy's client: downloads the remote stream over HTTP and hands its bytes to the transport.
 */
final class HttpStreamClient extends StreamProxy {
	private volatile HttpURLConnection connection;
	/** The current download; cleanup clears it, so an ended download reports nothing. */
	private volatile Thread thread;

	/**
	 * Starts the download; the controller calls it once the state is CONNECTING.
	 */
	@Override
	public void start() {
		final URI target = this.uri;
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(target);
			}
		}, this.name);
		this.thread.start();
	}

	private void download(URI target) {
		try {
			this.connection = (HttpURLConnection) target.toURL().openConnection();
			if (this.connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + this.connection.getResponseCode());
			InputStream input = this.connection.getInputStream();
			synchronized (this.lock) {
				// A stop or restart while connecting changes the state or the current thread, and
				// this stale download then returns without touching the state.
				if (this.state != State.CONNECTING || Thread.currentThread() != this.thread)
					return;
				this.state = State.CONNECTED;
			}
			if (this.handle != null)
				this.handle.connection.updateState();
			byte[] buffer = new byte[4096];
			// Reading stops at end of stream or when onData returns false; either way the check
			// after the catch reports it.
			for (int n; (n = input.read(buffer)) > 0 && this.listener.onData(buffer, n); ) {
			}
		} catch (Exception e) {
			// reported below unless stop came first
		}
		if (Thread.currentThread() == this.thread && (this.state == State.CONNECTING || this.state == State.CONNECTED))
			reportError(ProxyHandle.ErrorType.UNKNOWN);
	}

	/**
	 * Ends the download and leaves STOPPING, so the controller settles.
	 */
	@Override
	public void cleanup() {
		this.state = State.DISCONNECTED;
		this.thread = null;
		// Disconnecting makes a blocked read fail, and because thread was already cleared, that
		// failure is not reported.
		if (this.connection != null)
			this.connection.disconnect();
	}
}

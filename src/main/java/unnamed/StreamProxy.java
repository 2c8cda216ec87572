/*
 * Abstract streaming proxy that tracks its connection state under a shared lock. stop acts only
 * from CONNECTED, CONNECTING or RECONNECTING: it moves to STOPPING unless the state is already
 * ERROR, closes the connection and updates its state, then runs cleanup outside the lock.
 * reportError moves to ERROR under the lock, closes the connection and reports a client error.
 */
package unnamed;

import java.net.URI;

public abstract class StreamProxy {
	public ConnectionController.DataListener listener = null;

	public String name = "TritonDigital Streaming Proxy";

	public enum State {
		INITIAL, // Starting state
		CONNECTING,
		CONNECTED,
		DISCONNECTED,
		STOPPING, // Stop has been requested
		RECONNECTING,
		ERROR
		;
	}

	/**
	 * Volatile so that the unlocked check in stop sees the latest value.
	 */
	public volatile State state = State.INITIAL;
	public final Object lock = new Object();
	public ProxyHandle handle;
	public URI uri;

	public final void reportError(ProxyHandle.ErrorType cause) {
		synchronized (lock) {
			transitionToError(cause);
		}
	}

	public final void stop() {
		if (this.state == State.CONNECTED
			|| this.state == State.CONNECTING
			|| this.state == State.RECONNECTING) {
			synchronized (lock) {
				State newState = State.STOPPING;
				// The state is checked again inside the lock because another thread may have
				// changed it after the outer check.
				if (this.state != newState && this.state != State.ERROR) {
					new StringBuilder().append("State Transition: ").append(this.state).append(" => ").append(newState);
					this.state = newState;
					if (this.handle != null) {
						ProxyHandle proxy = this.handle;
						proxy.connection.close();
						proxy.connection.updateState();
					}
				}
			}

			// cleanup runs whenever the outer check passed, even if the inner check skipped the
			// transition.
			cleanup();
		}
	}

	public abstract void start();

	public abstract void cleanup();

	/**
	 * No locking is done here. reportError wraps it in the lock.
	 */
	public final void transitionToError(ProxyHandle.ErrorType cause) {
		State newState = State.ERROR;
		// A repeated error does nothing, so the connection is closed and flagged only once.
		if (this.state != newState) {
			new StringBuilder().append("State Transition: ").append(this.state).append(" => ").append(newState)
				.append(" (").append(cause).append(")");
			this.state = newState;
			if (this.handle != null) {
				ProxyHandle proxy = this.handle;
				proxy.connection.close();
				proxy.connection.setError(ConnectionController.DataListener.ErrorCause.CLIENT_ERROR);
			}
		}
	}

	public static final class ProxyHandle {
		public ConnectionController connection;

		public enum ErrorType {
			UNKNOWN,
			MALFORMED_URI,
			UNSUPPORTED_URI,
			ENQUEUE_NEW_DATA
		}

		public ProxyHandle(ConnectionController connection) {
			this.connection = connection;
		}
	}
}

/*
 * Base class for a connection's lifecycle state. Subclasses supply the transport through the
 * abstract methods. Each mark method changes the volatile state and, when a delegate is set, tells
 * its ConnectionController to update, close or record an error. transitionLock serializes the
 * check-then-act paths, and wakeWaiters clears pending and notifies one thread waiting on
 * stateLock.
 */
package unnamed;

import java.net.URI;

public abstract class StateMachine {
	public static enum State {NOTREADY, READY, LISTENING, CONNECTED, STOPPING, ERROR};
	public static final class Delegate {
		public static enum ErrorType {UNKNOWN, CREATE_PACKET, LISTEN_FAILED, NO_DATA_PROVIDER, OPEN_STREAM_SOCKET, RECEIVE_REQUEST, SEND_RESPONSE, WRONG_MEDIA_TYPE};
		public ConnectionController handler;
		public Delegate(ConnectionController parent) {
			handler = parent;
		}
	}

	/**
	 * The field is volatile so that a change made on one thread is seen by unlocked readers, such
	 * as the first check in close.
	 */
	public volatile State state = State.NOTREADY;

	public Delegate delegate = null;

	private final Object stateLock = new Object();
	private final Object transitionLock = new Object();

	public abstract void setProtocol(DecoderBase protocol);
	public abstract void send(Object pkt);
	public abstract void listen(); 
	public abstract URI getUri();
	public abstract void cleanup();

	/**
	 * Only wakeWaiters writes this field, so once it is cleared it stays false.
	 */
	private volatile boolean pending = true;

	private void wakeWaiters() {
		synchronized (stateLock) {
			pending = false;
			stateLock.notify();
		}
	}

	/**
	 * A controller that is still RUNNING is closed before being told to update its state.
	 */
	public final void markReady() {
		final State newState = State.READY;
		if (state == newState) return;
		new StringBuilder("State Transition: ").append(state).append(" => ").append(newState);
		state = newState;
		if (delegate != null) {
			if (delegate.handler.state == ConnectionController.ConnectionState.RUNNING)
				delegate.handler.close();
			delegate.handler.updateState();
		}
		wakeWaiters();
	}

	public final void markNotReady() {
		final State newState = State.NOTREADY;
		if (state == newState) return;
		new StringBuilder("State Transition: ").append(state).append(" => ").append(newState);
		state = newState;
		if (delegate != null)
			delegate.handler.updateState();
	}

	/**
	 * This only advances from LISTENING. Because it holds transitionLock, it cannot interleave
	 * with reportError.
	 */
	public final void markConnected() {
		synchronized (transitionLock) {
			if (state != State.LISTENING) return;
			final State newState = State.CONNECTED;
			if (state == newState) return;
			new StringBuilder("State Transition: ").append(state).append(" => ").append(newState);
			state = newState;
			if (delegate != null)
				delegate.handler.updateState();
		}
	}

	/**
	 * The handler is closed every time, not only when it is running.
	 */
	public final void markStopping() {
		final State newState = State.STOPPING;
		if (state == newState) return;
		new StringBuilder("State Transition: ").append(state).append(" => ").append(newState);
		state = newState;
		if (delegate != null) {
			delegate.handler.close();
			delegate.handler.updateState();
		}
		wakeWaiters();
	}

	public final void reportError(Delegate.ErrorType error) {
		synchronized (transitionLock) {
			setError(error);
		}
	}

	/**
	 * Only the state check holds the lock; send runs after the lock is released.
	 */
	public final void sendIfConnected(Object pkt) {
		boolean isConnected = false;
		synchronized (transitionLock) {
			isConnected = state == State.CONNECTED;
		}
		if (isConnected) {
			send(pkt);
		}
	}

	/**
	 * cleanup runs only from CONNECTED or LISTENING, even when the state is ERROR, and waiters are
	 * woken every time.
	 */
	public final void close() {
		if (state == State.CONNECTED || state == State.LISTENING) {
			synchronized (transitionLock) {
				if (state != State.ERROR)
					markStopping();
			}
			cleanup();
		}
		wakeWaiters();
	}

	/**
	 * ERROR survives a reset, while every other state returns to NOTREADY.
	 */
	public final void reset() {
		synchronized (transitionLock) {
			if (state != State.ERROR)
				markNotReady();
		}
	}

	/**
	 * The first error wins, and later calls return early. The controller is closed before it is
	 * given SERVER_ERROR.
	 */
	public final void setError(Delegate.ErrorType error) {
		final State newState = State.ERROR;
		if (state == newState) return;
		new StringBuilder("State Transition: ").append(state).append(" => ").append(newState).append(" (").append(error).append(")");
		state = newState;
		if (delegate != null) {
			final Delegate dg = delegate;
			dg.handler.close();
			dg.handler.setError(ConnectionController.DataListener.ErrorCause.SERVER_ERROR);
		}
		wakeWaiters();
	}
}

/*
 * Coordinates one proxied stream made of four collaborators: a StreamProxy client, a
 * ConnectionListener transport, a StateMachine server and a DecoderBase protocol. Each setter
 * stores its part and rewires whichever parts are present, so all four must be set before connect.
 * connect closes any live session, restarts the transport with a fresh scheduler and pipe, moves
 * the client to CONNECTING and the server to LISTENING, and returns a proxy URL on the server for
 * the requested path. updateState recomputes the overall state from the client and server states,
 * and close tears the parts down in a fixed order.
 */
package unnamed;

import java.net.URI;
import java.util.concurrent.Executors;

public final class ConnectionController {
  public StreamProxy                         client;
  public ConnectionListener                  transport;
  private StateMachine                       server;
  private DecoderBase                        protocol;

  /**
   * Guards close so it runs once per session; openUri clears it before starting a new session. It
   * is volatile so a change made on one thread is seen on another.
   */
  private volatile boolean                   closed;

  /**
   * The spin loop in openUri reads this field, so it is volatile for that loop to see updates made
   * by other threads.
   */
  public volatile ConnectionState            state = ConnectionState.NOT_RUNNING;

  private final StreamProxy.ProxyHandle clientListener = new StreamProxy.ProxyHandle(
                                                           this);
  private final StateMachine.Delegate   serverListener = new StateMachine.Delegate(
                                                           this);

  public enum ConnectionState {
    NOT_RUNNING,

    CONNECTING,

    SERVER_READY,

    RUNNING,

    STOPPING,

    ERROR;
  }

  public interface DataListener {
    public enum ErrorCause {
      UNKNOWN,
      MISSING_CLIENT,
      MISSING_SERVER,
      CLIENT_ERROR,
      SERVER_ERROR;
    }

    boolean onData(final byte[] data, final int length);
  }

  /**
   * Returns the proxy URI, or null when any step throws; in that case updateState records the
   * failure.
   */
  private URI openUri(final URI uri) {
    try {
      if ((this.state == ConnectionState.CONNECTING)
          || (this.state == ConnectionState.SERVER_READY)
          || (this.state == ConnectionState.RUNNING)) {
        // force close
        close();
      }

      // Spins until the state settles at NOT_RUNNING or ERROR. Only updateState or setError change
      // the state, for example through close.
      while ((this.state != ConnectionState.NOT_RUNNING)
          && (this.state != ConnectionState.ERROR)) {
        // busy-wait until the current connection is closed
      }

      this.closed = false;

      // The transport gets a new single-thread scheduler and a new PipeInputStream built with
      // 16384 on every session, because close shuts the old scheduler down and drops the sink.
      this.transport.enabled = true;
      this.transport.scheduler = Executors
          .newSingleThreadScheduledExecutor(this.transport.threadFactory);

      this.transport.sink = new PipeInputStream(16384);
      this.transport.timestamp = System.currentTimeMillis();
      this.transport.start();

      this.client.stop();

      this.client.uri = uri;
      // The client's state is set directly and its handle asked to recompute, so the controller
      // sees CONNECTING before the client starts.
      final StreamProxy.State clientState = StreamProxy.State.CONNECTING;
      if (this.client.state != clientState) {
        new StringBuilder("State Transition: ").append(this.client.state)
            .append(" => ").append(clientState);
        this.client.state = clientState;
        if (this.client.handle != null) {
          this.client.handle.connection.updateState();
        }
      }
      this.client.start();

      this.server.close();
      final StateMachine.State serverState = StateMachine.State.LISTENING;
      if (this.server.state != serverState) {
        new StringBuilder("State Transition: ").append(this.server.state)
            .append(" => ").append(serverState);
        this.server.state = serverState;
        if (this.server.delegate != null) {
          this.server.delegate.handler.updateState();
        }
      }
      this.server.listen();

      // determine the proxy URL for this particular request
      final String proxyUrl = this.server.getUri().toString() + uri.getRawPath();

      return new URI(proxyUrl);
    } catch (final Exception e) {
      updateState();
    }
    return null;
  }

  /**
   * Links only the parts already set. Setting the protocol after the server calls setProtocol
   * again with the new value, so setter order does not matter once all four parts are set.
   */
  private void wireListeners() {
    if (this.client != null) {
      this.client.handle = this.clientListener;
      this.client.listener = this.transport;
    }
    if (this.server != null) {
      this.server.delegate = this.serverListener;
      this.server.setProtocol(this.protocol);
    }
    if (this.transport != null) {
      this.transport.listener = this.protocol;
    }
  }

  public final String connect(final String uri) {
    try {
      final URI proxyUri = openUri(new URI(uri));
      // An open that succeeded still yields null if the server is no longer in LISTENING after
      // listen.
      if ((proxyUri == null)
          || (this.server.state != StateMachine.State.LISTENING)) {
        return null;
      } else {
        return proxyUri.toString();
      }
    } catch (Exception e) {
      updateState();
    }
    return null;
  }

  /**
   * Runs only while closed is false, so repeated calls do nothing until the next openUri. The
   * transport is disabled and its scheduler stopped before the sink is closed. The transport,
   * server and protocol are then stopped, and the final updateState reflects the stopped parts.
   */
  public final void close() {
    if (!this.closed) {
      this.closed = true;
      updateState();

      this.client.stop();
      this.transport.enabled = false;
      if (this.transport.scheduler != null) {
        this.transport.scheduler.shutdownNow();
      }
      try {
        if (this.transport.sink != null) {
          this.transport.sink.close();
          this.transport.sink = null;
        }
      } catch (Exception ignore) {
      }

      this.transport.stop();
      this.server.close();
      this.protocol.close();
      updateState();
    }
  }

  public final void setProtocol(final DecoderBase protocol) {
    this.protocol = protocol;
    wireListeners();
  }

  /**
   * Moves to ERROR unless the state is already ERROR. The cause only feeds the transition text and
   * is not stored.
   */
  public final void setError(final DataListener.ErrorCause cause) {
    final ConnectionState newState = ConnectionState.ERROR;
    if (this.state != newState) {
      new StringBuilder("State Transition: ").append(this.state).append(" => ")
          .append(newState).append(" (").append(cause).append(")");
      this.state = newState;
    }
  }

  public final void setClient(final StreamProxy client) {
    this.client = client;
    wireListeners();
  }

  public final void setTransport(final ConnectionListener transport) {
    this.transport = transport;
    wireListeners();
  }

  public final void setServer(final StateMachine server) {
    this.server = server;
    wireListeners();
  }

  /**
   * Checks in priority order: missing server, then missing client, client error and server error,
   * and only then derives a state. For example, a CONNECTED client with a LISTENING server gives
   * SERVER_READY, and both CONNECTED gives RUNNING. A client that is neither connected nor
   * connecting, while the previous state was RUNNING, gives STOPPING.
   */
  public final void updateState() {
    if (this.server == null) {
      setError(DataListener.ErrorCause.MISSING_SERVER);
    } else if (this.client == null) {
      setError(DataListener.ErrorCause.MISSING_CLIENT);
    } else if (this.client.state == StreamProxy.State.ERROR) {
      setError(DataListener.ErrorCause.CLIENT_ERROR);
    } else if (this.server.state == StateMachine.State.ERROR) {
      setError(DataListener.ErrorCause.SERVER_ERROR);
    } else {
      // derive the overall state from the client and server states
      ConnectionState newState;
      if ((this.server.state == StateMachine.State.STOPPING)
          || (this.client.state == StreamProxy.State.STOPPING)) {
        newState = ConnectionState.STOPPING;
      } else if (this.client.state == StreamProxy.State.CONNECTED) {
        if (this.server.state == StateMachine.State.CONNECTED) {
          newState = ConnectionState.RUNNING;
        } else if ((this.server.state == StateMachine.State.READY)
            || (this.server.state == StateMachine.State.LISTENING)) {
          newState = ConnectionState.SERVER_READY;
        } else {
          newState = ConnectionState.CONNECTING;
        }
      } else if (this.server.state == StateMachine.State.NOTREADY) {
        newState = ConnectionState.NOT_RUNNING;
      } else if (this.client.state == StreamProxy.State.CONNECTING) {
        newState = ConnectionState.CONNECTING;
      } else if (this.state == ConnectionState.RUNNING) {
        newState = ConnectionState.STOPPING;
      } else {
        newState = ConnectionState.NOT_RUNNING;
      }

      if (this.state != newState) {
        new StringBuilder("State Transition: ").append(this.state)
            .append(" => ").append(newState);
        this.state = newState;
      }
    }
  }
}

/*
 * setProtocol wires the decoder's output back to this server, listen opens a loopback socket on a
 * free port, and serve answers one request and then sends the decoder's filled buffers until the
 * state leaves CONNECTED. send writes each payload and returns its buffer to the decoder, and
 * cleanup closes everything so any blocked call ends.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

/**
 * The proxy's server: one loopback HTTP connection that gets the decoder's output as the stream.
 */
final class LocalStreamServer extends StateMachine {
	private MimeDecoder decoder;
	private volatile ServerSocket serverSocket;
	private volatile Socket socket;
	/** The current serving thread; cleanup clears it, so an ended one reports nothing. */
	private volatile Thread thread;

	@Override
	public void setProtocol(DecoderBase protocol) {
		if (protocol != null) {
			this.decoder = (MimeDecoder) protocol;
			// A null protocol leaves the previous decoder in place.
			this.decoder.output = new MimeDecoder.DecoderOutput(this);
		}
	}

	/**
	 * Starts listening; the controller calls it once the state is LISTENING.
	 */
	@Override
	public void listen() {
		try {
			// Port 0 lets the system pick a free port, which getUri later reports; a backlog of 1
			// fits the single connection.
			this.serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			reportError(Delegate.ErrorType.LISTEN_FAILED);
			return;
		}
		final ServerSocket listening = this.serverSocket;
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve(listening);
			}
		}, "StreamingProxy LocalStreamServer");
		this.thread.start();
	}

	private void serve(ServerSocket listening) {
		try {
			this.socket = listening.accept();
			// skips the request up to its blank line; whatever its path, the one stream is sent
			InputStream request = this.socket.getInputStream();
			// run counts consecutive CR or LF bytes and resets on any other byte, so four in a
			// row, as in CRLF CRLF, ends the header; end of input also stops it.
			for (int c, run = 0; run < 4 && (c = request.read()) >= 0; )
				run = c == '\r' || c == '\n' ? run + 1 : 0;
			String mimeType = this.decoder.getMimeType();
			if (mimeType == null) {
				if (Thread.currentThread() == this.thread)
					reportError(Delegate.ErrorType.WRONG_MEDIA_TYPE);
				return;
			}
			// The reply is HTTP/1.0 with no length, so the body runs until the socket closes.
			this.socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Type: " + mimeType + "\r\n\r\n").getBytes());
			markConnected();
			while (this.state == State.CONNECTED)
				sendIfConnected(this.decoder.take());
		} catch (InterruptedException e) {
			// closed
		} catch (IOException e) {
			if (Thread.currentThread() == this.thread && (this.state == State.LISTENING || this.state == State.CONNECTED))
				reportError(Delegate.ErrorType.OPEN_STREAM_SOCKET);
		}
	}

	@Override
	public void send(Object pkt) {
		TagPayload payload = (TagPayload) pkt;
		try {
			OutputStream out = this.socket.getOutputStream();
			out.write(payload.toBytes(), 0, payload.getSize());
		} catch (IOException e) {
			if (Thread.currentThread() == this.thread)
				reportError(Delegate.ErrorType.SEND_RESPONSE);
		}
		// The buffer goes back to the decoder even when the write failed.
		this.decoder.recycle(payload);
	}

	@Override
	public URI getUri() {
		// Valid only after listen succeeded, since serverSocket is null before that.
		return URI.create("http://127.0.0.1:" + this.serverSocket.getLocalPort());
	}

	/**
	 * Closes the sockets and goes back to NOTREADY, so the controller settles.
	 */
	@Override
	public void cleanup() {
		try {
			if (this.serverSocket != null)
				this.serverSocket.close();
			if (this.socket != null)
				this.socket.close();
		} catch (IOException ignore) {
		}
		// Closing the sockets ends a blocked accept or write and the interrupt ends a blocked
		// take; clearing thread keeps the serving thread from reporting those ends as errors.
		if (this.thread != null)
			this.thread.interrupt();
		this.thread = null;
		reset();
	}
}

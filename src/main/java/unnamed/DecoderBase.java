package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the protocol decoders: filled payload buffers go from the transport to the local server,
 * spent ones are reused.
 */
public abstract class DecoderBase implements ConnectionListener.DecodeCallback {
	private final LinkedBlockingQueue<TagPayload> free = new LinkedBlockingQueue<TagPayload>();
	private final LinkedBlockingQueue<TagPayload> filled = new LinkedBlockingQueue<TagPayload>();

	protected abstract TagPayload createBuffer();

	protected TagPayload obtainBuffer() {
		TagPayload buffer = this.free.poll();
		return buffer != null ? buffer : createBuffer();
	}

	protected void enqueue(TagPayload buffer) {
		this.filled.add(buffer);
	}

	public void release() {
		this.filled.clear();
	}

	public void close() {
		release();
	}
}

/*
 * Recycles payload buffers between a producing decoder and a consumer: obtainBuffer reuses a free
 * buffer or makes a new one, enqueue queues it once filled, take hands it to the consumer, and
 * recycle returns it to the free pool.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Base of the protocol decoders: filled payload buffers go from the transport to the local server,
 * spent ones are reused.
 */
public abstract class DecoderBase implements ConnectionListener.DecodeCallback {
	private final LinkedBlockingQueue<TagPayload> free = new LinkedBlockingQueue<TagPayload>();
	/**
	 * At most 64 filled buffers wait; the free pool has no bound.
	 */
	private final LinkedBlockingQueue<TagPayload> filled = new LinkedBlockingQueue<TagPayload>(64);

	protected abstract TagPayload createBuffer();

	protected TagPayload obtainBuffer() {
		TagPayload buffer = this.free.poll();
		return buffer != null ? buffer : createBuffer();
	}

	/**
	 * Waits while the server is behind, so the download waits too.
	 */
	protected void enqueue(TagPayload buffer) {
		try {
			this.filled.put(buffer);
		} catch (InterruptedException e) {
			// On interrupt the buffer is dropped and the interrupt flag restored, so the caller's
			// loop can see it.
			Thread.currentThread().interrupt();
		}
	}

	public TagPayload take() throws InterruptedException {
		return this.filled.take();
	}

	public void recycle(TagPayload buffer) {
		this.free.offer(buffer);
	}

	public void release() {
		// Cleared buffers are not returned to the free pool.
		this.filled.clear();
	}

	public void close() {
		release();
	}
}

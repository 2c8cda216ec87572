package unnamed;

public final class MimeDecoder extends DecoderBase {
	private StreamInfo info;
	private boolean ready = false;
	private Object lock = new Object();
	public DecoderOutput output;
	private volatile boolean pending = true;

	@Override
	protected final TagPayload createBuffer() {
		return new RawBuffer();
	}

	@Override
	public final void release() {
		super.release();
		// Wakes a thread blocked in getMimeType even when no info will arrive.
		synchronized (this.lock) {
			this.pending = false;
			this.lock.notify();
		}
		synchronized (this.lock) {
			this.ready = false;
		}
	}

	@Override
	public final void setInfo(StreamInfo info) {
		this.info = info;
		synchronized (this.lock) {
			this.ready = true;
			this.lock.notify();
		}
		if (output != null) {
			if ((output.target.state == StateMachine.State.NOTREADY)
				|| (output.target.state == StateMachine.State.ERROR)) {
				output.target.markReady();
			}
		}
	}

	@Override
	public final void decode(byte[] payload, int length, int timestamp) {
		RawBuffer buffer = (RawBuffer) obtainBuffer();
		buffer.setSize(length);
		System.arraycopy(payload, 0, buffer.data, 0, length);
		enqueue(buffer);
	}

	/**
	 * Blocks until setInfo or release. Each call re-arms pending, so only a release during the
	 * wait ends it. Returns null on interrupt, on a release before any info, or for codecs other than
	 * AAC and MP3.
	 */
	public final String getMimeType() {
		String result = null;
		// Wait until the stream info is set or the decoder is released
		synchronized (this.lock) {
			this.pending = true;
			try {
				while (this.pending) {
					if (this.ready) {
						break;
					}
					this.lock.wait();
				}
			} catch (InterruptedException ex) {
				return result;
			}
		}
		if (info == null) {
			return result;
		}
		switch (info.codec) {
			case AAC:
				result = "audio/aac";
				break;
			case MP3:
				result = "audio/mpeg";
				break;
		}
		return result;
	}

	public final boolean isReady() {
		boolean r;
		synchronized (this.lock) {
			r = this.ready;
		}
		return r;
	}

	public static final class DecoderOutput {
		public StateMachine target;

		public DecoderOutput(StateMachine target) {
			this.target = target;
		}
	}
}

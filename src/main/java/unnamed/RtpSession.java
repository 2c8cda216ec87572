/*
 * Abstract decoder that wraps each frame in an RTP packet and builds an SDP description. setInfo
 * stores the stream info, wakes a waiting buildSdp, and marks the output state machine ready if it
 * was NOTREADY or ERROR. release wakes waiters and clears configured. decode reads the sample rate
 * from the stream info, so setInfo must come first. Subclasses supply the payload size, the frame
 * encoding and the trailing SDP lines.
 */
package unnamed;

public abstract class RtpSession extends DecoderBase {

	protected StreamInfo streamInfo;
	public SessionOutput output;
	private boolean configured = false;
	private Object lock = new Object();
	private volatile boolean pending = true;
	/**
	 * Wraps from 32767 to -32768. Only its 16 bits are written, so the header goes 0x7FFF to
	 * 0x8000 without a gap.
	 */
	public short sequence = 0;

	public final String buildSdp(String ourIp) {
		// Wait until the stream info is set or the session is released
		synchronized (this.lock) {
			// Each call re-arms pending, so a release that happened earlier does not end this
			// wait. Only setInfo or a release during the wait does.
			this.pending = true;
			try {
				while (this.pending) {
					if (this.configured) {
						break;
					}
					this.lock.wait();
				}
			} catch (InterruptedException ex) {
				// An interrupt returns null instead of a partial description.
				return null;
			}
		}
		// Session id and session version of the 'o=' line
		long sessionId = 1376540094;
		long sessionVersion = 9376540094L;
		String sdp = "v=0" + "\r\n" + "o=- " + sessionId + " "
			+ sessionVersion + " IN IP4 127.0.0.1" + "\r\n" + "s= " + "\r\n"
			+ "c=IN IP4 0.0.0.0" + "\r\n" + "a=control:*" + "\r\n"
			+ "a=range:npt=0-86400" + "\r\n" + "t=0 0" + "\r\n"
			+ "m=audio 0 RTP/AVP 97" + "\r\n"
			+ "b=RR:0" + "\r\n" + "b=RS:0" + "\r\n" + "a=control:" + ourIp + "\r\n";
		// A wait ended by release still reaches this point and builds the SDP, even with no stream
		// info.
		sdp += this.getMimeType();
		return sdp;
	}

	protected abstract int computePayloadSize(int bufferSize);

	@Override
	public final void release() {
		super.release();
		synchronized (this.lock) {
			this.pending = false;
			this.lock.notify();
		}
		synchronized (this.lock) {
			this.configured = false;
		}
	}

	@Override
	public void setInfo(StreamInfo streamInfo) {
		this.streamInfo = streamInfo;
		synchronized (this.lock) {
			this.configured = true;
			// notify wakes a single waiter, so two concurrent buildSdp calls would not both be
			// woken by one setInfo.
			this.lock.notify();
		}
		if (this.output != null) {
			if ((this.output.source.state == StateMachine.State.NOTREADY)
				|| (this.output.source.state == StateMachine.State.ERROR)) {
				this.output.source.markReady();
			}
		}
	}

	@Override
	public final void decode(byte[] payload, int length, int timestamp) {
		RtpPacket packet = (RtpPacket) obtainBuffer();
		// setPayloadSize adds 12 header bytes and keeps the existing header when it grows the
		// array.
		packet.setPayloadSize(computePayloadSize(length));
		// used in packet header
		packet.setSequence(this.sequence++);
		// Example: RATE_44K gives 44.1, so timestamp 1000 becomes 44100.
		float localSampleRate = streamInfo.sampleRate.kilohertz;
		packet.setTimestamp((int) (localSampleRate * timestamp));
		// The subclass writes the frame into the same array after the header already filled in.
		this.encodeFrame(payload, length, packet.data);
		enqueue(packet);
	}

	protected abstract void encodeFrame(byte[] payload,
		int length, byte[] packetData);

	protected abstract String getMimeType();

	public final boolean isConfigured() {
		boolean res;
		synchronized (this.lock) {
			res = this.configured;
		}
		return res;
	}

	@Override
	protected final TagPayload createBuffer() {
		return new RtpPacket();
	}

	public static final class SessionOutput {
		public StateMachine source;

		public SessionOutput(StateMachine source) {
			this.source = source;
		}

		public static final class RtpMode {

			protected RtpMode() {
			}

			/**
			 * The modes are 1 and 2, with 2 as the default. copyValues returns a clone, so callers
			 * cannot alter the shared array.
			 */
			public static final int defaultValue = 1 << 1;

			private static final int[] values = new int[]{
				1 << 0, defaultValue};

			public static int[] copyValues() {
				return values.clone();
			}
		}
	}
}

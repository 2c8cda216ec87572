package unnamed;

public final class RtpPacket implements TagPayload {
	private static final byte[] template;

	public byte[] data;

	private int size;

	static {
		// Builds the 12-byte RTP header template
		RtpPacket packet = new RtpPacket(0, false);
		// Bytes 0-1 are fixed here and copied into every packet by the public constructor.
		packet.data[0] = ((byte) (packet.data[0] & 63 | 128)); 	// version, bits 7-6, value 2
		packet.data[0] = ((byte) (packet.data[0] & 223 | 0)); 	// padding, bit 5, value 0
		packet.data[0] = ((byte) (packet.data[0] & 239 | 0)); 	// extension, bit 4, value 0
		packet.data[0] = ((byte) (packet.data[0] & 240 | 0)); 	// CSRC count, bits 3-0, value 0

		// Marker, bit 7, value 1
		packet.data[1] = ((byte) (packet.data[1] & 128 | 128));
		// Payload type, bits 6-0, value 97
		packet.data[1] = ((byte) (packet.data[1] & 1152 | 97));

		// Sequence number (bytes 2-3) and timestamp (bytes 4-7)
		packet.setSequence((short) 0);
		packet.setTimestamp(0);

		// SSRC (bytes 8-11)
		packet.data[8] = 0;
		packet.data[9] = 0;
		packet.data[10] = 0;
		packet.data[11] = 0;

		template = new byte[12];
		System.arraycopy(packet.data, 0, template, 0, 12);
	}

	RtpPacket() {
		this(512, true);
	}

	/**
	 * The static block passes false because the template does not exist yet while it is being
	 * built.
	 */
	private RtpPacket(int payloadSize, boolean copyTemplate) {
		super();
		this.setPayloadSize(payloadSize);
		if (copyTemplate) {
			System.arraycopy(template, 0, this.data, 0, 12);
		}
	}

	public final void setTimestamp(int r) {
		// Timestamp, bytes 4-7, big-endian
		this.data[4] = ((byte) (r >> 24));
		this.data[5] = ((byte) (r >> 16));
		this.data[6] = ((byte) (r >> 8));
		this.data[7] = ((byte) r);
	}

	/**
	 * The short wraps from 32767 to -32768, which is 0x8000 on the wire, so the 16-bit sequence
	 * continues correctly.
	 */
	public final void setSequence(short s) {
		// Sequence number, bytes 2-3, big-endian
		this.data[2] = ((byte) (s >> 8));
		this.data[3] = ((byte) (s & 0xFF));
	}

	@Override
	public final byte[] toBytes() {
		return this.data;
	}

	@Override
	public final int getSize() {
		return this.size;
	}

	/**
	 * Data holds the 12-byte header followed by the payload. On growth only the header is carried
	 * over; the payload bytes must be rewritten.
	 */
	public final void setPayloadSize(int payloadSize) {
		int newSize = payloadSize + 12;
		if ((this.data == null) || (this.data.length < newSize)) {
			byte[] tmp = this.data;
			this.data = new byte[newSize];
			if (tmp != null) {
				System.arraycopy(tmp, 0, this.data, 0, 12);
			}
		}
		this.size = newSize;
	}
}

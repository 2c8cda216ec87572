/*
 * Reusable payload buffer for the decoder queue, which starts with a 512-byte array.
 */
package unnamed;

public final class RawBuffer implements TagPayload {
	byte[] data;
	private int size;

	RawBuffer() {
		this.setSize(512);
	}

	public final void setSize(int size) {
		// The array only grows and is never shrunk. setSize(600) allocates 600 bytes; a later
		// setSize(100) keeps that array and reports size 100. Old contents are lost when it grows.
		if ((this.data == null) || (this.data.length < size)) {
			this.data = new byte[size];
		}
		this.size = size;
	}

	@Override
	public final byte[] toBytes() {
		return this.data;
	}

	@Override
	public final int getSize() {
		return this.size;
	}
}

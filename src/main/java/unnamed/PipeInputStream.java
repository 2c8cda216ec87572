/*
 * Passes bytes from a writer thread to a reader through a fixed circular buffer, all guarded by
 * this object's monitor. A readPos of -1 means empty, and readPos equal to writePos means full.
 * write blocks while the buffer is full, and the reads block while it is empty. Each side calls
 * notify after a change so the other can resume, and close wakes both sides so that they stop.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class PipeInputStream extends InputStream {

	private int readPos = -1;
	private int writePos = 0;
	private boolean open = false;

	private final byte[] buffer;

	public PipeInputStream(int bufferSize) {
		buffer = new byte[bufferSize];
		open = true;
	}

	/**
	 * Copies in chunks, each bounded by the buffer end or by readPos. For example, with an 8-byte
	 * empty buffer, writing 5 bytes gives maxLen 8, writePos becomes 5, and readPos is set to 0.
	 * An interrupt returns silently and drops the bytes not yet written.
	 */
	public final void write(byte[] data, int count) {
		int remainingLen = count;
		int offset = 0;
		while(remainingLen > 0) {
			synchronized(this) {
				try {
					// Block while the circular buffer is full
					while (open && readPos == writePos) wait();
				} catch(InterruptedException e) {
					return;
				}
				if(!open) break;
				final int lastWritePos = writePos;
				final int maxLen = (writePos > readPos ? buffer.length : readPos);
				int writeLen = remainingLen;
				if (writePos + writeLen >= maxLen) writeLen = maxLen - writePos;

				System.arraycopy(data, offset, buffer, writePos, writeLen);
				writePos += writeLen;

				if (writePos == buffer.length) writePos = 0;

				// The buffer was empty, so the bytes just written start at lastWritePos, and the
				// blocked reader is woken.
				if (readPos < 0) {
					readPos = lastWritePos;
					notify();
				}

				offset += writeLen;
				remainingLen -= writeLen;
			}

		}
	}

	@Override
	public final void close() {
		synchronized(this) {
			readPos = -1;
			writePos = 0;
			open = false;
			notifyAll();
		}
		
	}

	@Override
	public final int read() throws IOException {
		int result = -1;
		synchronized(this) {
			try {
				while (open && readPos < 0) wait();
			} catch(InterruptedException e) {
				return -1;
			}
			// After close, the reader gets end-of-stream.
			if(!open) return result;
			result = buffer[readPos] & 0xFF;
			readPos++;
			
			if (readPos == buffer.length) readPos = 0;
			// Catching up with the writer marks the buffer empty.
			if (readPos == writePos) readPos = -1;

			// Frees space for a blocked writer.
			notify();
		}
		return result;
	}


	@Override
	public final int read(byte[] arr, int offset, int length) throws IOException {
		int maxLen;
		int totalLen = 0;
		synchronized(this) {
			
			try {
				while (open && readPos < 0) wait();
			} catch (InterruptedException e) {
				return -1;
			}
			if(!open) return -1;
			maxLen = (writePos > readPos ? writePos : buffer.length);

			int readLen = length;

			if (readPos + readLen >= maxLen) {
				readLen = maxLen - readPos;
			}

			System.arraycopy(buffer, readPos, arr, offset, readLen);
			readPos += readLen;
			totalLen += readLen;

			if((length - totalLen) > 0) {
				// Maybe we also have to read in the beginning of the circular buffer
				if (readPos == buffer.length) {
					readPos = 0;
					maxLen = writePos;

					readLen = length - totalLen;
					if (readPos + readLen >= maxLen) {
						readLen = maxLen - readPos;
					}

					System.arraycopy(buffer, readPos, arr, offset + totalLen, readLen);
					readPos += readLen;
					totalLen += readLen;
				}
			}
			// Wrap the read position and mark the buffer empty once it catches up
			if (readPos == buffer.length) readPos = 0;
			if (readPos == writePos) readPos = -1;

			notify();
		}
		return totalLen;
	}
}

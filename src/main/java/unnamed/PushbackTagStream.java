/*
 * InputStream adapter over a PushbackInputStream with a 16384-byte pushback buffer, which lets
 * subclasses push parsed bytes back. readNext calls readHeader once and readTag after that, and
 * readFully collects exact-length reads and remembers end of stream between calls.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public abstract class PushbackTagStream extends InputStream
{
  private boolean headerRead = false;
  private boolean endReached = false;
  private long tagCount;
  public PushbackInputStream input;

  public PushbackTagStream(InputStream in)
  {
    this.input = new PushbackInputStream(in, 16384);
  }

  /**
   * The first call reads the header and tries a tag in the same call only when readHeader returns
   * 0. Later calls read one tag each and count only positive results.
   */
  public int readNext(AmfUtil amfUtil) throws IOException {
    if (!this.headerRead) {
      int retval = readHeader(amfUtil);
      this.headerRead = true;
      this.tagCount += 1L;

      if (retval == 0) {
        retval = readTag(amfUtil);
        if (retval > 0) {
          this.tagCount += 1L;
        }
      }

      return retval;
    }

    int n = readTag(amfUtil);
    if (n > 0) {
      this.tagCount += 1L;
    }

    return n;
  }

  /**
   * Returns the bytes collected, which can be fewer than length at end of stream, or -1 if none
   * were read. After end of stream the next call returns -1 at once and clears the flag.
   */
  public final int readFully(byte[] buffer, int length)
    throws IOException
  {
    if (this.endReached) {
      this.endReached = false;
      return -1;
    }
    int count = 0;
    while (count < length)
    {
      int read = read(buffer, count, length - count);
      if (read < 0) {
        this.endReached = true;
        break;
      }
      count += read;
    }
    return count > 0 ? count : -1;
  }

  public abstract int readHeader(AmfUtil amfUtil)
    throws IOException;

  public abstract int readTag(AmfUtil amfUtil)
    throws IOException;

  /**
   * The finally block makes super.close run even when closing the wrapped stream throws.
   */
  public void close() throws IOException
  {
    try {
      if (this.input != null)
        this.input.close();
    }
    finally {
      super.close();
    }
  }

  public int available() throws IOException {
    return this.input.available(); }

  public synchronized void mark(int readLimit) { this.input.mark(readLimit); }

  public boolean markSupported()
  {
    return this.input.markSupported(); }

  public int read() throws IOException { return this.input.read(); }

  public int read(byte[] buffer) throws IOException {
    return this.input.read(buffer); }

  public int read(byte[] buffer, int offset, int length) throws IOException {
    return this.input.read(buffer, offset, length); }

  public synchronized void reset() throws IOException {
    this.input.reset(); }

  public long skip(long amount) throws IOException {
    return this.input.skip(amount); }
}

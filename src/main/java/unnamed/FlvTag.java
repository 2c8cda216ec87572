/*
 * Base FLV tag that either parses an 11-byte header and a body from a stream or, when built with
 * no input, builds both on demand. Subclasses add readExtra, which consumes format bytes after the
 * header while parsing, and buildExtra and buildBody, which produce them again. Parsed header and
 * body bytes win over the build methods.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class FlvTag
  implements Cloneable
{
  private byte tagType;
  protected int bodySize;
  public int timestamp;
  private byte[] headerBytes;
  protected byte[] body;

  protected FlvTag()
  {
    this.tagType = 0;
    this.bodySize = 0;
    this.timestamp = 0;
  }

  public FlvTag(PushbackTagStream input)
    throws IOException, FlvParseException
  {
    this.tagType = 0;
    this.bodySize = 0;
    this.timestamp = 0;

    byte[] buf = new byte[11];
    if (input.readFully(buf, 11) < 0) {
      throw new EOFException();
    }

    this.tagType = buf[0];

    // This size still includes any extra bytes that readExtra reads next.
    this.bodySize = AmfUtil.readUInt24(buf);

    // lower 24 bits of the timestamp in bytes 4..6, upper 8 bits in byte 7
    int timestampExt = buf[7];
    int ts3 = buf[4];
    int ts2 = buf[5];
    int ts1 = buf[6];
    // Each byte is shifted into 0..255 first, so bytes 4..7 of 00 01 02 03 give 0x03000102.
    this.timestamp = ((ts1 < 0 ? ts1 + 256 : ts1) | (ts2 < 0 ? ts2 + 256 : ts2) << 8 | (ts3 < 0 ? ts3 + 256 : ts3) << 16 | (timestampExt < 0 ? timestampExt + 256 : timestampExt) << 24);

    byte[] extra = readExtra(input);
    if (extra != null) {
      byte[] newBuf = new byte[buf.length + extra.length];
      System.arraycopy(buf, 0, newBuf, 0, buf.length);
      System.arraycopy(extra, 0, newBuf, buf.length, extra.length);
      buf = newBuf;
      this.headerBytes = buf;
      // For example, an AAC audio tag of size 100 reads 2 extra bytes, which leaves a 13-byte
      // header and a 98-byte body.
      this.bodySize -= extra.length;
    } else {
      this.headerBytes = buf;
    }

    // A clamped size leaves body null, so getBody falls back to buildBody.
    if (this.bodySize < 0) {
      this.bodySize = 0;
    }
    else {
      this.body = new byte[this.bodySize];
      if (input.readFully(this.body, this.bodySize) < 0)
        throw new EOFException();
    }
  }

  private void setBody(byte[] body)
  {
    this.body = body;
    this.bodySize = body.length;
  }

  public byte getTagType() {
    return this.tagType; }

  /**
   * Runs inside the base constructor. A subclass field initializer would run afterwards and
   * overwrite any value set here.
   */
  protected byte[] readExtra(PushbackTagStream input) throws IOException, FlvParseException {
    return null;
  }

  protected byte[] buildExtra() {
    return null;
  }

  protected byte[] buildBody() {
    return new byte[0];
  }

  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  /**
   * Clones the header and body arrays so the copy can change on its own. The class implements
   * Cloneable, so the catch is never reached.
   */
  public FlvTag copy()
  {
    try {
      FlvTag tag = (FlvTag)super.clone();
      tag.headerBytes = (this.headerBytes == null ? null : this.headerBytes.clone());
      tag.body = (this.body == null ? null : this.body.clone());
      return tag;
    } catch (CloneNotSupportedException e) {
    }
    throw new AssertionError();
  }

  /**
   * With no parsed header, builds 11 bytes plus the extra bytes, and the size field counts the
   * extra and body bytes. An AAC audio tag with an empty body gets size 2 and 13 bytes, with bytes
   * 8..10 left zero. The result is not stored.
   */
  public final byte[] getHeaderBytes()
  {
    byte[] rtn;
    if (this.headerBytes == null) {
      byte[] extra = buildExtra();
      int xlen = extra != null ? extra.length : 0;
      rtn = new byte[xlen + 11];
      rtn[0] = getTagType();
      AmfUtil.writeUInt24(rtn.length - 11 + getBodySize(), rtn, 1);
      // lower 24 bits of the timestamp in bytes 4..6, upper 8 bits in byte 7
      int ts = this.timestamp;
      rtn[7] = (byte)(ts >>> 24 & 0xFF);
      rtn[4] = (byte)(ts >>> 16 & 0xFF);
      rtn[5] = (byte)(ts >>> 8 & 0xFF);
      rtn[6] = (byte)(ts & 0xFF);
      if (extra != null)
        System.arraycopy(extra, 0, rtn, 11, extra.length);
    }
    else {
      rtn = this.headerBytes;
    }
    return rtn;
  }

  /**
   * Compares the stored fields, so a body that has not been built yet is not built here.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }

    if (!(obj instanceof FlvTag)) {
      return false;
    }
    FlvTag other = (FlvTag)obj;
    if (!Arrays.equals(this.body, other.body)) {
      return false;
    }
    if (this.bodySize != other.bodySize) {
      return false;
    }
    if (!Arrays.equals(this.headerBytes, other.headerBytes)) {
      return false;
    }
    if (this.timestamp != other.timestamp) {
      return false;
    }
    if (this.tagType != other.tagType)
    {
      return false;
    }

    return true;
  }

  /**
   * Builds and stores a body on first use when none was parsed.
   */
  public final byte[] getBody() {
    if (this.body == null) {
      setBody(buildBody());
    }
    return this.body;
  }

  public final int getBodySize() {
    if (this.body == null) {
      setBody(buildBody());
    }
    return this.bodySize;
  }

  public int hashCode() {
    int result = 1;
    result = 31 * result + Arrays.hashCode(this.body);
    result = 31 * result + this.bodySize;
    result = 31 * result + Arrays.hashCode(this.headerBytes);
    result = 31 * result + this.timestamp;
    result = 31 * result + this.tagType;

    return result;
  }

  public String toString() {
    return "FlvTag [type=" + this.tagType + ", bodySize=" + this.bodySize + ", timeStamp=" + this.timestamp + ", headerBytes=" + Arrays.toString(this.headerBytes) + ", bodyBytes=" + Arrays.toString(this.body) + "]";
  }
}

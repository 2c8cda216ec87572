/*
 * Holds the 9-byte stream header, either built from defaults or parsed from a stream, and keeps
 * the raw bytes for FlvReader. Parsing also consumes the 4-byte field after the header, so the
 * stream is left at the first tag.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class FlvHeader
{
  private byte[] signature;
  private byte version;
  private byte flags;
  private int dataOffset;
  /**
   * Package-private so FlvReader can read it. It is the same array that was parsed or built here.
   */
  byte[] headerBytes;

  public FlvHeader()
  {
    this.signature = new byte[] { 70, 76, 86 };
    this.version = 1;
    this.flags = 0;
    this.dataOffset = 9;

    this.headerBytes = new byte[9];
    this.headerBytes[0] = this.signature[0];
    this.headerBytes[1] = this.signature[1];
    this.headerBytes[2] = this.signature[2];
    this.headerBytes[3] = this.version;
    this.headerBytes[4] = this.flags;

    // data offset, big-endian in bytes 5..8
    int offset = this.dataOffset;
    byte[] bytes = this.headerBytes;
    // With the default offset 9 this writes 00 00 00 09.
    bytes[5] = (byte)(offset >> 24);
    bytes[6] = (byte)(offset >>> 16 & 0xFF);
    bytes[7] = (byte)(offset >>> 8 & 0xFF);
    bytes[8] = (byte)(offset & 0xFF);
  }

  FlvHeader(PushbackTagStream input) throws IOException, FlvParseException
  {
    this.signature = new byte[] { 70, 76, 86 };
    this.version = 1;
    this.flags = 0;
    this.dataOffset = 9;

    byte[] buf = new byte[9];
    // readFully returns a negative value only when not a single byte was read.
    if (input.readFully(buf, 9) < 0) {
      throw new IOException("EOF on FLV stream");
    }
    if ((buf[0] != this.signature[0]) || (buf[1] != this.signature[1]) || (buf[2] != this.signature[2])) {
      throw new FlvParseException("Invalid FLV signature: " + buf.toString());
    }
    this.signature[0] = buf[0];
    this.signature[1] = buf[1];
    this.signature[2] = buf[2];
    this.version = buf[3];
    this.flags = buf[4];
    this.dataOffset = (buf[5] << 24 | (buf[6] & 0xFF) << 16 | (buf[7] & 0xFF) << 8 | buf[8] & 0xFF);

    this.headerBytes = buf;

    byte[] prevTag = new byte[4];
    // Reads and drops the 4-byte previous-tag-size field after the header without checking it.
    input.readFully(prevTag, 4);
  }

  public final String toString()
  {
    return "FlvHeader [signature=" + Arrays.toString(this.signature) + ", version=" + this.version + ", flags=" + this.flags + ", offset=" + this.dataOffset + ", headerBytes=" + Arrays.toString(this.headerBytes) + "]";
  }
}

/*
 * Reads the stream header first, then one tag per call. nextTag reads the 11-byte tag header to
 * pick a tag class, pushes those bytes back so that class's constructor can read them again, and
 * then drops the 4-byte trailer. readHeader and readTag return byte counts for the base class's
 * readNext.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class FlvReader extends PushbackTagStream
{
  private static int tagHeaderSize = 11;
  private FlvHeader header;
  private long tagsRead;

  public FlvReader(InputStream in)
  {
    super(in);
    this.tagsRead = 0L;
  }

  /**
   * Returns null when no header bytes could be read.
   */
  public final FlvTag nextTag()
    throws IOException, FlvParseException
  {
    FlvTag f;
    byte[] tagHdrBuf = new byte[tagHeaderSize];
    if (readFully(tagHdrBuf, tagHeaderSize) > 0)
    {
      int tagType = tagHdrBuf[0];
      // type 68 is handled as a script data tag
      if (tagType == 68) {
        tagHdrBuf[0] = 18;
        tagType = 18;
      }

      // The bytes are pushed back into the 16384-byte pushback buffer, so when the input said 68
      // the constructor sees the rewritten type 18.
      this.input.unread(tagHdrBuf, 0, tagHeaderSize);

      switch (tagType) {
      case 8:
        f = new AudioTag(this);
        break;
      case 9:
        f = new VideoData(this);
        break;
      case 18:
        f = new ScriptTag(this);
        break;
      default:
        f = new FlvTag(this);
      }

      byte[] prevTagBuf = new byte[4];
      readFully(prevTagBuf, 4);

      this.tagsRead += 1L;
    } else {
      f = null;
    }

    return f;
  }

  /**
   * Returns 9, the header length. A second call throws IllegalStateException, and parse errors are
   * rethrown as IOException with the same message.
   */
  public final int readHeader(AmfUtil amfUtil) throws IOException
  {
    try {
      if (this.header != null) {
        throw new IllegalStateException("Attempted to read header twice");
      }

      this.header = new FlvHeader(this);

      byte[] headerBytes = this.header.headerBytes;

      byte[] headerBytesPlus4 = new byte[headerBytes.length + 4];

      System.arraycopy(headerBytes, 0, headerBytesPlus4, 0, headerBytes.length);
      return headerBytes.length;
    } catch (FlvParseException e) {
      throw new IOException("Error reading FLV header: " + e.getMessage());
    }
  }

  /**
   * Returns the header plus body length, without the 4-byte trailer. For example, an AAC audio tag
   * declaring 100 data bytes has a 13-byte header and a 98-byte body, which gives 111. Zero means
   * end of stream, an empty body or a parse error; the last two also call reset.
   */
  public final int readTag(AmfUtil amfUtil) throws IOException
  {
    mark(32768);
    try {
      FlvTag tag = nextTag();
      if (tag == null) {
        return 0;
      }
      if (tag.bodySize == 0)
      {
        reset();
        return 0;
      }

      byte[] tagHeaderBytes = tag.getHeaderBytes();
      int headerLength = tagHeaderBytes.length;
      byte[] body = tag.getBody();
      int bodyLength = tag.getBodySize();
      byte[] tagBytes = new byte[headerLength + bodyLength];
      System.arraycopy(tagHeaderBytes, 0, tagBytes, 0, headerLength);
      System.arraycopy(body, 0, tagBytes, headerLength, bodyLength);

      byte[] tagBytesPlus4 = new byte[tagBytes.length + 4];
      System.arraycopy(tagBytes, 0, tagBytesPlus4, 0, tagBytes.length);

      int prevTagSize = tagBytes.length;

      tagBytesPlus4[(tagBytesPlus4.length - 3)] = (byte)(prevTagSize >>> 16 & 0xFF);

      tagBytesPlus4[(tagBytesPlus4.length - 2)] = (byte)(prevTagSize >>> 8 & 0xFF);

      tagBytesPlus4[(tagBytesPlus4.length - 1)] = (byte)(prevTagSize & 0xFF);

      return tagBytes.length;
    } catch (FlvParseException e) {
      reset();
    }
    return 0;
  }
}

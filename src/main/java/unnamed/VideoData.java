/*
 * Parses and rebuilds the video-specific header of an FLV tag of type 9. readExtra takes one byte
 * whose high nibble is the frame type and low nibble the codec id; for AVC it reads four more
 * bytes holding the packet type and composition time. It returns the bytes it consumed, and
 * buildExtra re-encodes the same fields from the enums. The tag carries no body bytes of its own
 * here, and equals and hashCode add the parsed fields to FlvTag's.
 */
package unnamed;

import java.io.IOException;

public final class VideoData extends FlvTag implements Cloneable {
  /**
   * These fields are null until readExtra runs, and avcPacketType and compositionTime are only set
   * for AVC tags.
   */
  private CodecId         codecId;
  private FrameType       frameType;
  private AvcPacketType   avcPacketType;
  private int             compositionTime;

  public enum FrameType {
    Unknown,
    KeyFrame,
    InterFrame,
    DisposableInterFrame,
    GeneratedKeyFrame,
    VideoInfo;
  }

  public enum CodecId {
    Unknown,
    SorensenH263,
    ScreenVideo,
    On2VP6,
    On2VP6Alpha,
    ScreenVideo2,
    AVC;
  }

  public enum AvcPacketType {
    Unknown,
    SequenceHeader,
    NALU,
    EndOfSequence;
  }

  public VideoData() {
  }

  public VideoData(final PushbackTagStream in) throws IOException,
      FlvParseException {
    super(in);
  }

  @Override
  public final byte getTagType() {
    return 0x9;
  }

  @Override
  protected final byte[] readExtra(final PushbackTagStream in) throws IOException,
      FlvParseException {
    byte[] data;
    final int h = in.read();

    // For 0x17 the low nibble 7 gives AVC and the high nibble 1 gives KeyFrame. Codec values 0x0,
    // 0x1 and 0x8 to 0xF all map to Unknown.
    switch (h & 0x0F) {
    default:
    case 0x1:
      this.codecId = CodecId.Unknown;
      break;
    case 0x2:
      this.codecId = CodecId.SorensenH263;
      break;
    case 0x3:
      this.codecId = CodecId.ScreenVideo;
      break;
    case 0x4:
      this.codecId = CodecId.On2VP6;
      break;
    case 0x5:
      this.codecId = CodecId.On2VP6Alpha;
      break;
    case 0x6:
      this.codecId = CodecId.ScreenVideo2;
      break;
    case 0x7:
      this.codecId = CodecId.AVC;
      break;
    }

    switch ((h & 0xF0) >> 4) {
    case 0x1:
      this.frameType = FrameType.KeyFrame;
      break;
    case 0x2:
      this.frameType = FrameType.InterFrame;
      break;
    case 0x3:
      this.frameType = FrameType.DisposableInterFrame;
      break;
    case 0x4:
      this.frameType = FrameType.GeneratedKeyFrame;
      break;
    case 0x5:
      this.frameType = FrameType.VideoInfo;
      break;
    default:
      this.frameType = FrameType.Unknown;
      break;
    }

    if (this.codecId != CodecId.AVC) {
      // Non-AVC tags have a one-byte header, so only h is returned.
      data = new byte[] { (byte) h };
    } else {
      // this is avc
      final byte[] buffer = new byte[4];
      // Reads exactly four bytes, with the packet type byte first. The same buffer is then handed
      // to AmfUtil.readUInt24 for the composition time.
      in.readFully(buffer, buffer.length);
      switch (buffer[0]) {
      case 0x0:
        this.avcPacketType = AvcPacketType.SequenceHeader;
        break;
      case 0x1:
        this.avcPacketType = AvcPacketType.NALU;
        break;
      case 0x2:
        this.avcPacketType = AvcPacketType.EndOfSequence;
        break;
      default:
        this.avcPacketType = AvcPacketType.Unknown;
        break;
      }
      this.compositionTime = AmfUtil.readUInt24(buffer);

      // Returns all five bytes as read, so the header can be reproduced unchanged.
      data = new byte[] { (byte) h, buffer[0], buffer[1], buffer[2], buffer[3] };
    }

    return data;
  }

  @Override
  public final byte[] buildExtra() {
    int r, codec;
    // AVC headers take five bytes; all other codecs take one.
    final byte[] block = (this.codecId == CodecId.AVC) ? new byte[5]
        : new byte[1];
    switch (this.codecId) {
    case SorensenH263:
      codec = 0x2;
      break;
    case ScreenVideo:
      codec = 0x3;
      break;
    case On2VP6:
      codec = 0x4;
      break;
    case On2VP6Alpha:
      codec = 0x5;
      break;
    case ScreenVideo2:
      codec = 0x6;
      break;
    case AVC:
      codec = 0x7;
      break;
    // Unknown encodes as 0, so a header read with codec nibble 1 is rebuilt with 0 instead.
    default:
      codec = 0;
      break;
    }
    switch (this.frameType) {
    case KeyFrame:
      r = 0x1;
      break;
    case InterFrame:
      r = 0x2;
      break;
    case DisposableInterFrame:
      r = 0x3;
      break;
    case GeneratedKeyFrame:
      r = 0x4;
      break;
    case VideoInfo:
      r = 0x5;
      break;
    default:
      r = 0;
      break;
    }
    // KeyFrame with AVC gives (1 << 4) | 7 = 0x17, the same byte as the read example.
    block[0] = (byte) ((r << 4) | codec);

    if (this.codecId == CodecId.AVC) {
      int t;
      switch (this.avcPacketType) {
      case SequenceHeader:
        t = 0;
        break;

      case NALU:
        t = 1;
        break;

      case EndOfSequence:
        t = 2;
        break;
      // An Unknown packet type is written as 1, the NALU value.
      default:
        t = 1;
        break;
      }
      block[1] = (byte) t;

      // Only NALU packets carry the composition time, written from offset 2. For other AVC
      // packets, bytes 2 to 4 stay zero.
      if (this.avcPacketType == AvcPacketType.NALU) {
        AmfUtil.writeUInt24(this.compositionTime, block, 2);
      }
    }

    return block;
  }

  @Override
  public final byte[] buildBody() {
    // The tag has no body bytes beyond the header.
    return new byte[0];
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.copy();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean r;
    if (this == obj) {
      r = true;
    } else if (!super.equals(obj)) {
      r = false;
    } else if (!(obj instanceof VideoData)) {
      r = false;
    } else {
      final VideoData other = (VideoData) obj;
      if (this.compositionTime != other.compositionTime) {
        r = false;
      } else {
        if (this.avcPacketType == null) {
          if (other.avcPacketType != null) {
            return false;
          }
        } else if (!this.avcPacketType.equals(other.avcPacketType)) {
          return false;
        }
        if (this.codecId == null) {
          if (other.codecId != null) {
            return false;
          }
        } else if (!this.codecId.equals(other.codecId)) {
          return false;
        }
        if (this.frameType == null) {
          r = (other.frameType == null);
        } else {
          r = this.frameType.equals(other.frameType);
        }
      }
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int r = super.hashCode();
    r = prime * r + this.compositionTime;
    r = prime * r
        + ((this.avcPacketType == null) ? 0 : this.avcPacketType.hashCode());
    r = prime * r + ((this.codecId == null) ? 0 : this.codecId.hashCode());
    r = prime * r + ((this.frameType == null) ? 0 : this.frameType.hashCode());
    return r;
  }
}

/*
 * Decodes the audio flag byte that follows an FLV tag header, plus the packet-type byte for AAC,
 * and encodes them again. FlvTag's parsing constructor calls readExtra, and the bytes it returns
 * count as header, not body. getHeaderBytes calls buildExtra only when no parsed header exists.
 */
package unnamed;

import java.io.IOException;

public final class AudioTag extends FlvTag
  implements Cloneable
{
  public AudioFormat format;
  public SampleRate sampleRate;
  public Channels channels;
  public PacketType packetType;
  private SampleSize sampleSize;

  public AudioTag()
  {
  }

  public AudioTag(PushbackTagStream stream)
    throws IOException, FlvParseException
  {
    super(stream);
  }

  public final byte getTagType()
  {
    return 8;
  }

  /**
   * Bits 7..4 give the format, 3..2 the rate, bit 1 the sample size and bit 0 the channels. For
   * example, 0xAF decodes as AAC, R44KHz, S16bit, Stereo, and format codes without a case become
   * Unknown.
   */
  protected final byte[] readExtra(PushbackTagStream stream) throws IOException, FlvParseException {
    int flags = stream.read();

    switch ((flags & 0xF0) >> 4)
    {
    case 0:
      this.format = AudioFormat.Uncompressed;
      break;
    case 1:
      this.format = AudioFormat.ADPCM;
      break;
    case 2:
      this.format = AudioFormat.MP3;
      break;
    case 5:
      this.format = AudioFormat.NellymoserMono;
      break;
    case 6:
      this.format = AudioFormat.Nellymoser;
      break;
    case 10:
      this.format = AudioFormat.AAC;
      break;
    default:
      this.format = AudioFormat.Unknown;
    }

    switch ((flags & 0xC) >> 2) {
    case 0:
      this.sampleRate = SampleRate.R55KHz;
      break;
    case 1:
      this.sampleRate = SampleRate.R11KHz;
      break;
    case 2:
      this.sampleRate = SampleRate.R22KHz;
      break;
    case 3:
      this.sampleRate = SampleRate.R44KHz;
      break;
    default:
      this.sampleRate = SampleRate.Unknown;
    }

    this.sampleSize = ((flags & 0x2) >> 1 == 0 ? SampleSize.S8Bit : SampleSize.S16bit);
    this.channels = ((flags & 0x1) == 0 ? Channels.Mono : Channels.Stereo);
    byte[] extra;
    // AAC consumes a second byte: 0 means SequenceHeader and any other value means RawData. Both
    // bytes are returned so the caller can append them to the header and take them off the body
    // size.
    if (this.format == AudioFormat.AAC) {
      int packetType = stream.read();
      this.packetType = (packetType == 0 ? PacketType.SequenceHeader : PacketType.RawData);

      extra = new byte[] { (byte)flags, (byte)packetType };
    } else {
      extra = new byte[] { (byte)flags };
    }

    return extra;
  }

  /**
   * Packs the fields back into one flag byte. Unknown encodes as 0, so an Unknown format is
   * written back as Uncompressed.
   */
  protected final byte[] buildExtra() {
    byte format;
    // Switching on a null enum throws NullPointerException, so format, sampleRate, sampleSize and
    // channels must all be non-null here.
    switch (this.format) {
    case Uncompressed:
      format = 0;
      break;
    case ADPCM:
      format = 1;
      break;
    case MP3:
      format = 2;
      break;
    case NellymoserMono:
      format = 5;
      break;
    case Nellymoser:
      format = 6;
      break;
    case AAC:
      format = 10;
      break;
    default:
      format = 0;
    }

    byte sampleRate;
    switch (this.sampleRate) {
    case R55KHz:
      sampleRate = 0;
      break;
    case R11KHz:
      sampleRate = 1;
      break;
    case R22KHz:
      sampleRate = 2;
      break;
    case R44KHz:
      sampleRate = 3;
      break;
    default:
      sampleRate = 0;
    }

    byte sampleSize;
    switch (this.sampleSize) {
    case S8Bit:
      sampleSize = 0;
      break;
    case S16bit:
      sampleSize = 1;
      break;
    default:
      sampleSize = 0;
    }

    byte channels;
    switch (this.channels) {
    case Mono:
      channels = 0;
      break;
    case Stereo:
      channels = 1;
      break;
    default:
      channels = 0;
    }

    // For AAC, R44KHz, S16bit and Stereo this gives 10<<4 | 3<<2 | 1<<1 | 1 = 0xAF.
    byte flags = (byte)(format << 4 | sampleRate << 2 | sampleSize << 1 | channels);

    // A null packetType is written as 1, the same as RawData.
    return this.format == AudioFormat.AAC ? new byte[] { flags, (byte)(this.packetType == PacketType.SequenceHeader ? 0 : 1) } : new byte[] { flags };
  }

  /**
   * There is no body to derive here, so a tag with no parsed body reports size zero.
   */
  protected final byte[] buildBody() {
    return new byte[0];
  }

  /**
   * FlvTag.copy clones the byte arrays, and the enum fields are copied by reference.
   */
  public final Object clone() throws CloneNotSupportedException {
    return super.copy();
  }

  /**
   * Base fields are compared first, then the five decoded fields, and two nulls count as equal.
   */
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    if (!(obj instanceof AudioTag)) {
      return false;
    }
    AudioTag other = (AudioTag)obj;
    if (this.packetType == null) {
      if (other.packetType != null)
        return false;
    }
    else if (!this.packetType.equals(other.packetType)) {
      return false;
    }if (this.format == null) {
      if (other.format != null)
        return false;
    }
    else if (!this.format.equals(other.format)) {
      return false;
    }if (this.sampleRate == null) {
      if (other.sampleRate != null)
        return false;
    }
    else if (!this.sampleRate.equals(other.sampleRate)) {
      return false;
    }if (this.sampleSize == null) {
      if (other.sampleSize != null)
        return false;
    }
    else if (!this.sampleSize.equals(other.sampleSize)) {
      return false;
    }if (this.channels == null) {
      if (other.channels != null)
        return false;
    }
    else if (!this.channels.equals(other.channels)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same five fields as equals, so equal tags give equal hashes.
   */
  public final int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (this.packetType == null ? 0 : this.packetType.hashCode());
    result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
    result = 31 * result + (this.sampleRate == null ? 0 : this.sampleRate.hashCode());
    result = 31 * result + (this.sampleSize == null ? 0 : this.sampleSize.hashCode());
    result = 31 * result + (this.channels == null ? 0 : this.channels.hashCode());

    return result;
  }

  public static enum Channels
  {
    Mono, Stereo;

    private Channels() {
    }
  }

  public static enum SampleSize
  {
    S8Bit, S16bit;

    private SampleSize() {
    }
  }

  public static enum SampleRate
  {
    Unknown, R55KHz, R11KHz, R22KHz, R44KHz;

    private SampleRate()
    {
    }
  }

  /**
   * Wire codes come from the explicit switches in readExtra and buildExtra, not from ordinals, so
   * reordering the constants does not change the encoding.
   */
  public static enum AudioFormat
  {
    Unknown, Uncompressed, ADPCM, MP3, NellymoserMono, Nellymoser, AAC;

    private AudioFormat() {  }

  }

  public static enum PacketType
  {
    SequenceHeader, RawData;

    private PacketType() {
    }
  }
}

/*
 * Holds the stream parameters that decoders need: codec, sample rate, channel mode and codec
 * config bytes. The config array is stored as passed, not copied.
 */
package unnamed;

public final class StreamInfo {
	public final Codec codec;
	public final SampleRate sampleRate;
	public final ChannelMode channels;
	public final byte[] config;

	public StreamInfo(Codec codec, SampleRate sampleRate, ChannelMode channelMode, byte[] config) {
		this.codec = codec;
		this.sampleRate = sampleRate;
		this.channels = channelMode;
		this.config = config;
	}

	/**
	 * channelCount is 0 for UNKNOWN, 1 for MONO and 2 for STEREO.
	 */
	public enum ChannelMode { UNKNOWN(0), MONO(1), STEREO(2); public final int channelCount;

		ChannelMode(int channels) {
			this.channelCount = channels;
		}
	}

	/**
	 * UNKNOWN gives 0 hertz and 0 kilohertz, so every RTP timestamp computed from it comes out 0.
	 */
	public enum SampleRate { UNKNOWN(0), RATE_22K(22050), RATE_44K(44100); public final int hertz;
				public final float kilohertz;

		SampleRate(int rate) {
			this.hertz = rate;
			// 22050 gives 22.05 and 44100 gives 44.1.
			this.kilohertz = (rate / 1000f);
		}
	}

	public enum Codec { UNKNOWN, MP3, AAC }
}

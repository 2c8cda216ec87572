/*
 * A single reader thread parses the sink's FLV tags until the transport is disabled, the stream
 * ends or a read fails. Audio bodies go to the listener's decode with their timestamps after
 * setInfo has been called once, while onCuePoint script data becomes a plain map scheduled as a
 * DelayedMetadataTask. stop interrupts that thread.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The proxy's transport: reads FLV tags from the sink, hands the audio to the decoder and sends
 * each onCuePoint out as metadata when playback reaches its time.
 */
final class FlvTransport extends ConnectionListener {
	private Thread thread;

	@Override
	public void start() {
		final PipeInputStream input = this.sink;
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				read(input);
			}
		}, "StreamingProxy FlvTransport");
		this.thread.start();
	}

	private void read(PipeInputStream input) {
		FlvReader reader = new FlvReader(input);
		StreamInfo info = null;
		byte[] config = null;
		try {
			reader.readHeader(null);
			for (FlvTag tag; this.enabled && (tag = reader.nextTag()) != null; ) {
				if (tag instanceof AudioTag) {
					AudioTag audio = (AudioTag) tag;
					// A sequence header carries the codec config and is not decoded; it must
					// arrive before the first audio frame to become part of the StreamInfo.
					if (audio.packetType == AudioTag.PacketType.SequenceHeader) {
						config = audio.getBody();
						continue;
					}
					// The first audio frame fixes the stream's info; later frames with other
					// settings do not change it. Rates other than 44 or 22 kHz map to UNKNOWN.
					if (info == null) {
						info = new StreamInfo(
							audio.format == AudioTag.AudioFormat.MP3 ? StreamInfo.Codec.MP3 : audio.format == AudioTag.AudioFormat.AAC ? StreamInfo.Codec.AAC : StreamInfo.Codec.UNKNOWN,
							audio.sampleRate == AudioTag.SampleRate.R44KHz ? StreamInfo.SampleRate.RATE_44K : audio.sampleRate == AudioTag.SampleRate.R22KHz ? StreamInfo.SampleRate.RATE_22K : StreamInfo.SampleRate.UNKNOWN,
							audio.channels == AudioTag.Channels.Stereo ? StreamInfo.ChannelMode.STEREO : StreamInfo.ChannelMode.MONO,
							config);
						this.listener.setInfo(info);
					}
					this.listener.decode(audio.getBody(), audio.getBodySize(), audio.timestamp);
				} else if (tag instanceof ScriptTag && "onCuePoint".equals(((ScriptTag) tag).name)
					&& ((ScriptTag) tag).value instanceof AmfEcmaArray) {
					// The delay is the tag's timestamp minus the time elapsed since
					// this.timestamp; for example a cue at 5000 ms read 3000 ms after that start
					// waits 2000 ms.
					this.scheduler.schedule(new DelayedMetadataTask(this, toMap((AmfEcmaArray) ((ScriptTag) tag).value)),
						tag.timestamp - (System.currentTimeMillis() - this.timestamp), TimeUnit.MILLISECONDS);
				}
			}
		} catch (Exception e) {
			// the sink was closed, or the stream is not FLV
		}
	}

	private static Map<String, Object> toMap(AmfEcmaArray array) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Only string, number and boolean values are kept; other AMF types are left out of the
		// map.
		for (Map.Entry<String, AmfValue> entry : array.entries.entrySet()) {
			AmfValue value = entry.getValue();
			if (value instanceof AmfString)
				map.put(entry.getKey(), ((AmfString) value).value);
			else if (value instanceof AmfNumber)
				map.put(entry.getKey(), ((AmfNumber) value).value);
			else if (value instanceof AmfBoolean)
				map.put(entry.getKey(), ((AmfBoolean) value).value);
		}
		return map;
	}

	@Override
	public void stop() {
		if (this.thread != null)
			this.thread.interrupt();
	}
}

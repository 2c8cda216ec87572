/*
 * Builds an FLV stream by hand (a file header, one AAC audio tag and one onCuePoint script tag).
 * It checks that FlvReader parses each tag's fields and body, returns null at the clean end of the
 * stream and throws on input cut short. writeTag follows the FLV tag layout, so these are the
 * bytes the reader must handle from a real stream. The helpers are package-visible because
 * AmfUtilTest reuses cuePointValue.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class FlvReaderTest {

    /** An ECMA array { cue_title: "Song", cue_time_duration: 180.0, cue_display: true, ad: null }. */
    static byte[] cuePointValue() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(8);
        // An ECMA array carries a four-byte count ahead of its entries, which still end with an
        // empty key and the end marker.
        out.writeInt(4);
        out.writeUTF("cue_title");
        out.writeByte(2);
        out.writeUTF("Song");
        out.writeUTF("cue_time_duration");
        out.writeByte(0);
        out.writeDouble(180.0);
        out.writeUTF("cue_display");
        out.writeByte(1);
        out.writeByte(1);
        out.writeUTF("ad");
        out.writeByte(5);
        out.writeUTF("");
        out.writeByte(9);
        return bytes.toByteArray();
    }

    /**
     * Writes one tag in this order: the type, the 24-bit body size, and the timestamp as its low
     * 24 bits followed by its top 8 bits. A zero 3-byte stream id and the body come next. Last is
     * the 4-byte previous-tag size, 11 header bytes plus the body.
     */
    static void writeTag(DataOutputStream out, int type, int timestamp, byte[] body) throws IOException {
        out.writeByte(type);
        out.write(new byte[] { (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length });
        // For 0x01000050 this writes 00 00 50 and then 01, so the reader must put the fourth byte
        // on top to get the timestamp back.
        out.write(new byte[] { (byte) (timestamp >> 16), (byte) (timestamp >> 8), (byte) timestamp, (byte) (timestamp >> 24) });
        out.write(new byte[3]);
        out.write(body);
        out.writeInt(11 + body.length);
    }

    static byte[] flvStream() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The signature, version 1, flags 4 (audio present) and header length 9, then the zero
        // previous-tag size before the first tag: 13 bytes in all.
        out.write(new byte[] { 'F', 'L', 'V', 1, 4, 0, 0, 0, 9, 0, 0, 0, 0 });
        // 0xAF holds AAC (10) in its high four bits, and 44 kHz (3), 16-bit and stereo in its low
        // four. The 1 after it marks raw AAC data, which leaves a body of 10, 20, 30.
        writeTag(out, 8, 40, new byte[] { (byte) 0xAF, 1, 10, 20, 30 });
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        script.write(new AmfString("onCuePoint").toBytes());
        script.write(cuePointValue());
        // The script body is the name as an AMF string followed by the value. This timestamp needs
        // the extended byte.
        writeTag(out, 18, 0x01000050, script.toByteArray());
        return bytes.toByteArray();
    }

    @Test
    public void readsHeaderAudioAndCuePointTags() throws Exception {
        FlvReader reader = new FlvReader(new ByteArrayInputStream(flvStream()));
        // readHeader returns the header length given in the file header.
        assertEquals(9, reader.readHeader(null));

        AudioTag audio = (AudioTag) reader.nextTag();
        assertEquals(AudioTag.AudioFormat.AAC, audio.format);
        assertEquals(AudioTag.SampleRate.R44KHz, audio.sampleRate);
        assertEquals(AudioTag.Channels.Stereo, audio.channels);
        assertEquals(AudioTag.PacketType.RawData, audio.packetType);
        assertEquals(40, audio.timestamp);
        assertArrayEquals(new byte[] { 10, 20, 30 }, audio.getBody());

        ScriptTag cue = (ScriptTag) reader.nextTag();
        assertEquals("onCuePoint", cue.name);
        assertEquals(0x01000050, cue.timestamp);
        AmfEcmaArray value = (AmfEcmaArray) cue.value;
        assertEquals("Song", ((AmfString) value.entries.get("cue_title")).value);
        assertTrue(value.entries.get("ad") instanceof AmfNull);
        // Re-encoding the parsed array gives the original bytes, so entry order and the null entry
        // survive.
        assertArrayEquals(cuePointValue(), value.toBytes());

        // Returns null, not an exception, when the stream ends right after a tag's trailing size.
        assertNull(reader.nextTag());
    }

    @Test
    public void truncatedStreamGivesParserErrors() throws Exception {
        byte[] flv = flvStream();
        // The 34 bytes keep the 13-byte file header, the 20-byte audio tag (11 header, 5 body, 4
        // size) and one byte of the script tag. The second nextTag therefore runs out inside a tag
        // header.
        FlvReader reader = new FlvReader(new ByteArrayInputStream(Arrays.copyOf(flv, 13 + 16 + 5)));
        reader.readHeader(null);
        reader.nextTag();
        try {
            reader.nextTag();
            fail("a tag header cut short must not parse");
        } catch (EOFException expected) {
        }

        try {
            // Two bytes are not even a full signature, and the reader reports this as an invalid
            // signature.
            new FlvReader(new ByteArrayInputStream(Arrays.copyOf(flv, 2))).readHeader(null);
            fail("a file header cut short must not parse");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("Error reading FLV header: Invalid FLV signature"));
        }
    }
}

/*
 * Checks how AmfUtil reads AMF values: decoding and re-encoding give back the same bytes, a value
 * arriving one byte per read is still read whole, the 24-bit size reader is unsigned, and a marker
 * it does not handle is refused. The object is encoded by hand with DataOutputStream. Its writeUTF
 * puts a two-byte length before each key and string, and the object ends with an empty key
 * followed by the end marker 9.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.SequenceInputStream;
import java.util.Vector;

import org.junit.Test;

public class AmfUtilTest {

    /** An object with a string, a number, a boolean, null, an array and a nested cue point. */
    private static byte[] encodedObject() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(3);
        out.writeUTF("title");
        out.writeByte(2);
        out.writeUTF("Night Drive");
        out.writeUTF("year");
        out.writeByte(0);
        out.writeDouble(1999);
        out.writeUTF("live");
        out.writeByte(1);
        out.writeByte(0);
        out.writeUTF("cover");
        out.writeByte(5);
        out.writeUTF("tags");
        out.writeByte(10);
        out.writeInt(2);
        out.writeByte(2);
        out.writeUTF("rock");
        out.writeByte(0);
        out.writeDouble(7.5);
        out.writeUTF("extra");
        // The nested cue point comes from FlvReaderTest, so the object holds an ECMA array inside
        // it.
        out.write(FlvReaderTest.cuePointValue());
        out.writeUTF("");
        out.writeByte(9);
        return bytes.toByteArray();
    }

    @Test
    public void valuesReadBackToTheSameBytes() throws Exception {
        byte[] encoded = encodedObject();

        AmfValue value = AmfUtil.readAmfValue(new DataInputStream(new ByteArrayInputStream(encoded)));

        assertEquals(3, value.getType());
        assertArrayEquals(encoded, value.toBytes());
        // copy() must give an equal value, so equality compares content.
        assertEquals(value, value.copy());
    }

    @Test
    public void objectArrivingByteByByteIsReadWhole() throws Exception {
        byte[] encoded = encodedObject();
        // One stream per byte makes SequenceInputStream hand over at most one byte per read. The
        // reader passes only if it keeps reading until each field is complete.
        Vector<InputStream> pieces = new Vector<>();
        for (byte b : encoded) {
            pieces.add(new ByteArrayInputStream(new byte[] { b }));
        }

        AmfValue value = AmfUtil.readAmfValue(new DataInputStream(new SequenceInputStream(pieces.elements())));

        assertArrayEquals(encoded, value.toBytes());
    }

    @Test
    public void sizeFieldsFrom8MBReadUnsigned() {
        // The first byte is not part of the result. 0x80 0x01 0x02 must read as 0x800102 =
        // 8388866; a sign-extended 0x80 would give a negative number instead.
        assertEquals(0x800102, AmfUtil.readUInt24(new byte[] { 8, (byte) 0x80, 1, 2 }));
    }

    @Test(expected = InvalidObjectException.class)
    public void unknownMarkerIsRejected() throws Exception {
        // A lone marker the reader does not know ends in InvalidObjectException before any payload
        // is read.
        AmfUtil.readAmfValue(new DataInputStream(new ByteArrayInputStream(new byte[] { 0x11 })));
    }
}

/*
 * Static helpers for AMF value decoding, 24-bit big-endian packing, hex formatting and an Android
 * connectivity check. They keep no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;

public class AmfUtil {
	 /**
	  * Reads one marker byte, creates the matching type and lets it read its own payload from the
	  * same stream. Markers 4, 7 and above 10 are rejected, and at end of stream read returns -1,
	  * which gives the suffix "ffffffff".
	  */
	 public static AmfValue readAmfValue(DataInputStream input) throws IOException {
		    int type = input.read();
		    AmfValue value;

		    switch (type) {
		    case 0: value = new AmfNumber(); break;
		    case 3: value = new AmfObject(); break;
		    case 1: value = new AmfBoolean(); break;
		    case 2: value = new AmfString(); break;
		    case 5: value = new AmfNull(); break;
		    case 6: value = new AmfUndefined(); break;
		    case 8: value = new AmfEcmaArray(); break;
		    case 9: value = new AmfObjectEnd(); break;
		    case 10: value = new AmfStrictArray(); break;
		    default:
		      throw new InvalidObjectException("Unsupported AMF data type " + Integer.toHexString(type));
		    }

		    value.readFrom(input);
		    return value;
		  }
	    /**
	     * Shifts the byte into 0..255 and pads to two uppercase digits, so -1 gives "FF" and 10
	     * gives "0A".
	     */
	    private static String toHexByte(byte b)
	    {
	      int i = b < 0 ? b + 256 : b;
	      String s = Integer.toHexString(i).toUpperCase();
	      while (s.length() < 2) {
	        s = "0" + s;
	      }
	      return s;
	    }
	    /**
	     * Reads bytes 1..3 and skips byte 0, which is the type byte in a tag header. Each byte is
	     * masked, so {8, 0, 1, 0} gives 256.
	     */
	    public static int readUInt24(byte[] buf)
	    {
	      return (buf[1] & 0xFF) << 16 | (buf[2] & 0xFF) << 8 | buf[3] & 0xFF;
	    }
	    /**
	     * The offset is a local copy, so the caller's index does not advance. Bits above 24 are
	     * lost in the byte casts.
	     */
	    public static void writeUInt24(int value, byte[] buf, int offset)
	    {
	      buf[offset++] = ((byte)(value >> 16));
	      buf[offset++] = ((byte)(value >>> 8 & 0xFF));
	      buf[offset++] = ((byte)(value & 0xFF));
	    }
	    public static boolean isNetworkConnected(Context ctx) {  
  	      ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
  	      NetworkInfo ni = cm.getActiveNetworkInfo();  
  	      return ni != null && ni.isConnected();  
	    }
		public static String toHexString(byte[] bytes) {
			StringBuilder buf = new StringBuilder();
			for (byte b : bytes) {
				buf.append(toHexByte(b));
			}
			return buf.toString();
		}
}

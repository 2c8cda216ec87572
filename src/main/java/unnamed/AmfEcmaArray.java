/*
 * Holds an AMF ECMA array, a keyed map of nested values. readFrom and encodeBody mirror each
 * other: marker 8, a four-byte entry count, then for each entry a writeUTF key followed by the
 * value's own bytes, closed by AmfObjectEnd.END_MARKER. The LinkedHashMap keeps insertion order,
 * so entries are written back in the order they were read. copy and clone both go through
 * deepCopy, so nested values are never shared between copies.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AmfEcmaArray extends AmfValue implements Cloneable {
  /**
   * This map is public and replaceable, and readFrom adds to whatever it already holds rather than
   * clearing it. A repeated key keeps its first position in the map but takes the later value.
   */
  public Map<String, AmfValue> entries = new LinkedHashMap<String, AmfValue>();

  public AmfEcmaArray() {
  }

  private AmfEcmaArray deepCopy() {
    final AmfEcmaArray r = (AmfEcmaArray) super.copy();
    // A fresh map is needed because super.copy is shallow and would leave both arrays sharing one
    // map. Null values are kept as null rather than copied.
    r.entries = new LinkedHashMap<String, AmfValue>();
    for (final Map.Entry<String, AmfValue> element : this.entries.entrySet()) {
      final AmfValue v = element.getValue() == null ? null
          : element.getValue().copy();
      final String key = element.getKey();
      r.entries.put(key, v);
    }
    return r;
  }

  @Override
  public final int getType() {
    return 8;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    // The count is skipped. Reading stops at the end marker.
    s.readInt(); // length, not used
    AmfValue value;
    do {
      final String key = s.readUTF();

      value = AmfUtil.readAmfValue(s);

      // The two zero bytes of END_MARKER have already been consumed by readUTF above as an empty
      // key, so the end marker object is dropped here and never stored.
      if (value instanceof AmfObjectEnd) {
        break;
      }

      this.entries.put(key, value);
    } while (true);
  }

  @Override
  protected final byte[] encodeBody() {
    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
    final DataOutputStream s = new DataOutputStream(bo);

    try {
      s.writeByte(8);
      // The count is written for the wire format, but readFrom ignores it and relies only on the
      // end marker.
      s.writeInt(this.entries.size());
      for (final Map.Entry<String, AmfValue> entry : this.entries.entrySet()) {
        final AmfValue value = entry.getValue();
        s.writeUTF(entry.getKey());
        s.write(value.toBytes());
      }
      s.write(AmfObjectEnd.END_MARKER);
    } catch (final IOException ignore) {
    }

    return bo.toByteArray();
  }

  @Override
  public final AmfValue copy() {
    return this.deepCopy();
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return this.deepCopy();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean r;
    if (this == obj) {
      r = true;
    } else if (obj == null) {
      r = false;
    } else if (!(obj instanceof AmfEcmaArray)) {
      r = false;
    } else {
      final AmfEcmaArray other = (AmfEcmaArray) obj;
      if (this.entries == null) {
        r = (other.entries == null);
      } else {
        r = this.entries.equals(other.entries);
      }
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int r = 1;
    r = prime * r + ((this.entries == null) ? 0 : this.entries.hashCode());
    return r;
  }
}

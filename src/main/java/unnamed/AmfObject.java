/*
 * Holds an AMF anonymous object as an ordered map from property name to nested value. The wire
 * form is marker 3, then each entry as a writeUTF key followed by the value's own toBytes output,
 * then AmfObjectEnd.END_MARKER. Unlike the ECMA array there is no leading count, so readFrom loops
 * until it meets the end marker. copy and clone both return a deep copy through deepCopy.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AmfObject extends AmfValue implements Cloneable {
  /**
   * Insertion order is kept so that re-encoding writes properties in the order they were read.
   * equals and hashCode follow Map rules and so ignore that order.
   */
  private Map<String, AmfValue> entries = new LinkedHashMap<String, AmfValue>();

  public AmfObject() {
  }

  private AmfObject deepCopy() {
    final AmfObject r = (AmfObject) super.copy();
    // super.copy is shallow, so a new map is built and each value copied into it; null values stay
    // null.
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
    return 3;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    AmfValue value;

    // Reading stops at the end marker, which is never stored.
    do {
      final String key = s.readUTF();
      value = AmfUtil.readAmfValue(s);

      if (value instanceof AmfObjectEnd) {
        break;
      }

      this.entries.put(key, value);
    } while (true);
  }

  @Override
  protected final byte[] encodeBody() {
    final ByteArrayOutputStream o = new ByteArrayOutputStream();
    final DataOutputStream d = new DataOutputStream(o);

    try {
      d.writeByte(3);
      for (final Map.Entry<String, AmfValue> entry : this.entries.entrySet()) {
        final AmfValue value = entry.getValue();
        d.writeUTF(entry.getKey());
        // Each nested value writes its own type marker, so nested objects and arrays are encoded
        // by recursing through toBytes.
        d.write(value.toBytes());
      }
      d.write(AmfObjectEnd.END_MARKER);
    } catch (final IOException ignore) {
    }
    return o.toByteArray();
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
    } else if (!(obj instanceof AmfObject)) {
      r = false;
    } else {
      final AmfObject other = (AmfObject) obj;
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

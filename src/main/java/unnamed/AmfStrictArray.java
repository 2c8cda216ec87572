/*
 * Holds an AMF strict array, an ordered list of nested values. The wire form is marker 10, a
 * four-byte big-endian element count, and each element's toBytes output, with no end marker.
 * readFrom therefore reads exactly the counted number of values through AmfUtil.readAmfValue. copy
 * and clone both return a deep copy.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AmfStrictArray extends AmfValue implements Cloneable {
  private List<AmfValue> elements = new ArrayList<AmfValue>();

  public AmfStrictArray() {
  }

  private AmfStrictArray deepCopy() {
    final AmfStrictArray r = (AmfStrictArray) super.copy();
    // Cloning the ArrayList and then clearing it gives the copy its own list object. The list is
    // then refilled with a copy of each element, so no nested value is shared.
    r.elements = (List<AmfValue>) ((ArrayList<AmfValue>) this.elements).clone();
    r.elements.clear();
    for (final AmfValue element : this.elements) {
      final AmfValue v = element.copy();
      r.elements.add(v);
    }
    return r;
  }

  @Override
  public final int getType() {
    return 10;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    final int length = s.readInt();
    // A negative count, such as a four-byte value with the top bit set, is rejected before any
    // list is built.
    if (length < 0) {
      throw new IOException("Invalid strict array length: " + length);
    }

    // The list is replaced rather than appended to, so a reused instance holds only the newly read
    // elements.
    this.elements = new ArrayList<AmfValue>();
    for (int i = 0; i < length; i++) {
      final AmfValue value = AmfUtil.readAmfValue(s);
      this.elements.add(value);
    }
  }

  @Override
  protected final byte[] encodeBody() {
    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
    final DataOutputStream s = new DataOutputStream(bo);

    try {
      s.writeByte(10);
      s.writeInt(this.elements.size());
      for (final AmfValue value : this.elements) {
        s.write(value.toBytes());
      }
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
    } else if (!(obj instanceof AmfStrictArray)) {
      r = false;
    } else {
      final AmfStrictArray other = (AmfStrictArray) obj;
      if (this.elements == null) {
        r = (other.elements == null);
      } else {
        r = this.elements.equals(other.elements);
      }
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int r = 1;
    r = prime * r + ((this.elements == null) ? 0 : this.elements.hashCode());
    return r;
  }
}

/*
 * Holds an AMF boolean. readFrom reads a single byte after the type marker, and encodeBody writes
 * the marker 1 followed by 1 for true or 0 for false, so toBytes always gives two bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class AmfBoolean extends AmfValue implements Cloneable {
  public boolean value;

  public AmfBoolean() {}

  @Override
  public final int getType() {
    return 1;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    this.value = s.readBoolean();
  }

  @Override
  protected final byte[] encodeBody() {
    final byte[] r = new byte[2];
    r[0] = 1;
    r[1] = (byte) (this.value ? 1 : 0);
    return r;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    // A boolean has no shared state, so the shallow copy inherited from AmfValue is already a full
    // copy.
    return super.copy();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean r;
    if (this == obj) {
      r = true;
    } else if (obj == null) {
      r = false;
    } else if (!(obj instanceof AmfBoolean)) {
      r = false;
    } else {
      final AmfBoolean other = (AmfBoolean) obj;
      r = (this.value != other.value) ? false : true;
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    final int r = 1;
    // Uses the same constants as Boolean.hashCode: true gives 31 + 1231 = 1262 and false gives 31
    // + 1237 = 1268.
    return prime * r + (this.value ? 1231 : 1237);
  }
}

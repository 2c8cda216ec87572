/*
 * Represents the AMF undefined value. No body is read or written, and toBytes is the single marker
 * byte 6. Any two instances are equal and share the constant hash 31.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class AmfUndefined extends AmfValue implements Cloneable {
  public AmfUndefined() {
  }

  @Override
  public final int getType() {
    return 6;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
  }

  @Override
  protected final byte[] encodeBody() {
    return new byte[] { 6 };
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    // The class has no fields, so the inherited shallow copy is complete.
    return super.copy();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean r;
    if (this == obj) {
      r = true;
    } else if (obj == null) {
      r = false;
    } else if (!(obj instanceof AmfUndefined)) {
      r = false;
    } else {
      r = true;
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int r = 1;
    return prime * r;
  }
}

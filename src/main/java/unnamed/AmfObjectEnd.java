/*
 * Marks the end of an object or ECMA array. END_MARKER is two zero bytes, which the containers'
 * readUTF reads as an empty key, followed by the type byte 9.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class AmfObjectEnd extends AmfValue implements Cloneable {
  public static final byte[]   END_MARKER = new byte[] { 0x0, 0x0, 0x9 };

  public AmfObjectEnd() {
  }

  @Override
  public final int getType() {
    return 9;
  }

  @Override
  protected final void readFrom(final DataInputStream s) throws IOException {
  }

  @Override
  protected final byte[] encodeBody() {
    // This returns the shared static array itself, so callers must not modify the bytes that
    // toBytes hands back.
    return END_MARKER;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.copy();
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean r;
    if (this == obj) {
      r = true;
    } else if (obj == null) {
      r = false;
    } else if (!(obj instanceof AmfObjectEnd)) {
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

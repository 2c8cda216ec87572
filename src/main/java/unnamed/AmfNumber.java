/*
 * Holds an AMF number as a Java double. It is read and written as an eight-byte big-endian IEEE
 * 754 value after the type marker 0, so toBytes gives nine bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AmfNumber extends AmfValue implements Cloneable {
  public double value;

  public AmfNumber() {
  }

  @Override
  public final int getType() {
    return 0;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    this.value = s.readDouble();
  }

  @Override
  protected final byte[] encodeBody() {
    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
    final DataOutputStream s = new DataOutputStream(bo);

    // Writes to a ByteArrayOutputStream do not fail with I/O errors, so the empty catch only
    // satisfies the checked signature of DataOutputStream.
    try {
      s.writeByte(0);
      s.writeDouble(this.value);
    } catch (final IOException ignore) {
    }

    return bo.toByteArray();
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
    } else if (!(obj instanceof AmfNumber)) {
      r = false;
    } else {
      final AmfNumber other = (AmfNumber) obj;
      // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, which
      // matches Double.equals and the hash below.
      r = (Double.doubleToLongBits(this.value) == Double
          .doubleToLongBits(other.value));
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    final int r = 1;
    final long temp = Double.doubleToLongBits(this.value);
    return prime * r + (int) (temp ^ (temp >>> 32));
  }
}

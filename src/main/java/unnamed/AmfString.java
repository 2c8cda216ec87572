/*
 * Holds an AMF short string. readFrom uses DataInputStream.readUTF for the two-byte length and the
 * text. encodeBody writes marker 2, then the byte length as two big-endian bytes, then the UTF-8
 * bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class AmfString extends AmfValue implements Cloneable {
  public String value;

  public AmfString() {
  }

  public AmfString(final String value) {
    this.value = value;
  }

  @Override
  public final int getType() {
    return 2;
  }

  @Override
  final void readFrom(final DataInputStream s) throws IOException {
    this.value = s.readUTF();
  }

  @Override
  protected final byte[] encodeBody() {
    final byte[] body = this.value.getBytes(Charset.forName("UTF-8"));
    final byte[] b = new byte[body.length + 3];

    b[0] = 2;
    // For "abc" the UTF-8 body is 3 bytes, so the result is 2, 0, 3 followed by the three letters.
    // The length counts bytes, not characters.
    b[1] = (byte) (body.length >>> 8);
    b[2] = (byte) (body.length & 0xFF);
    System.arraycopy(body, 0, b, 3, body.length);
    return b;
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
    } else if (!(obj instanceof AmfString)) {
      r = false;
    } else {
      final AmfString other = (AmfString) obj;
      // A null value is equal only to another AmfString whose value is also null.
      if (this.value == null) {
        r = (other.value == null);
      } else {
        r = this.value.equals(other.value);
      }
    }
    return r;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int r = 1;
    r = prime * r + ((this.value == null) ? 0 : this.value.hashCode());
    return r;
  }
}

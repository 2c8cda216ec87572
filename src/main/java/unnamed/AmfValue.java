/*
 * Base for AMF values: each subclass gives its type number, parses its body from a stream, and
 * encodes itself including the type marker, which toBytes returns.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class AmfValue implements Cloneable {
  public abstract int getType();

  abstract void readFrom(final DataInputStream s) throws IOException;

  protected abstract byte[] encodeBody();

  /**
   * Shallow Object.clone. Container subclasses override this to copy their nested values, and
   * clone delegates here so both routes give the same result.
   */
  public AmfValue copy() {
    try {
      return (AmfValue) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError();
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return this.copy();
  }

  public final byte[] toBytes() {
    return encodeBody();
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }
}

/*
 * Script-data tag: once the base constructor has read the raw bytes, the body is parsed into a
 * name string and one AMF value. When there is no raw body, buildBody writes these two back out,
 * and copies duplicate the value so clones don't share it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ScriptTag extends FlvTag
  implements Cloneable
{
  public String name;
  public AmfValue value;

  public ScriptTag(PushbackTagStream ptag)
    throws IOException, FlvParseException
  {
    super(ptag);
    DataInputStream din = null;
    try {
      ByteArrayInputStream bin = new ByteArrayInputStream(this.body);
      din = new DataInputStream(bin);
      // The first value must be an AMF string or the cast throws ClassCastException. Any bytes
      // after the second value are ignored.
      this.name = ((AmfString)AmfUtil.readAmfValue(din)).value;
      this.value = AmfUtil.readAmfValue(din);
    } finally {
      if (din != null)
        din.close();
    }
  }

  /**
   * Calls super.copy directly because copy is overridden to call this method and would otherwise
   * recurse. value must be non-null.
   */
  private ScriptTag deepCopy()
  {
    ScriptTag scriptTag = (ScriptTag)super.copy();
    scriptTag.value = this.value.copy();
    return scriptTag;
  }

  public final byte getTagType()
  {
    return 18;
  }

  /**
   * Writes the name and then the value, the same order the constructor reads them.
   */
  protected final byte[] buildBody() {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    DataOutputStream dout = new DataOutputStream(bout);
    try {
      dout.write(new AmfString(this.name).toBytes());
      dout.write(this.value.toBytes());
    } catch (IOException e) {
      // writes go to an in-memory buffer
    }
    return bout.toByteArray();
  }

  public final Object clone() throws CloneNotSupportedException {
    return deepCopy();
  }

  public final FlvTag copy()
  {
    return deepCopy();
  }

  /**
   * Base fields are compared first, then value and name, and two nulls count as equal.
   */
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    if (!(obj instanceof ScriptTag)) {
      return false;
    }
    ScriptTag other = (ScriptTag)obj;
    if (this.value == null) {
      if (other.value != null)
        return false;
    }
    else if (!this.value.equals(other.value)) {
      return false;
    }if (this.name == null) {
      if (other.name != null)
        return false;
    }
    else if (!this.name.equals(other.name)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (this.value == null ? 0 : this.value.hashCode());
    result = 31 * result + (this.name == null ? 0 : this.name.hashCode());

    return result;
  }
}

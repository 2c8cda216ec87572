/*
 * Contract for content that turns itself into bytes and reports a size.
 */
package unnamed;

public abstract interface TagPayload
{
  public abstract byte[] toBytes();

  public abstract int getSize();
}

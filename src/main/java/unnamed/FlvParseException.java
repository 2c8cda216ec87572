/*
 * Signals malformed FLV data and can carry a message.
 */
package unnamed;

public final class FlvParseException extends FlvException
{
  public FlvParseException()
  {
  }

  public FlvParseException(String message)
  {
    super(message);
  }
}

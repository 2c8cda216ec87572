/*
 * Checked exception with an optional message and no extra state.
 */
package unnamed;

/**
 * Base of the FLV parser's checked errors.
 */
public class FlvException extends Exception
{
  public FlvException()
  {
  }

  public FlvException(String message)
  {
    super(message);
  }
}

/*
 * Concrete subclass that adds nothing to AmfUtil's static helpers.
 */
package unnamed;

public final class DefaultAmfUtil extends AmfUtil
{
}

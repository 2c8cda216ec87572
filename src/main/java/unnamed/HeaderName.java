/*
 * Stores the text of one header name per constant in a final field set by the constructor.
 */
package unnamed;

/**
 * HTTP header names; toString yields the exact text for the header line.
 */
public enum HeaderName {
	;

	private final String value;

	HeaderName(String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		return value;
	}
}

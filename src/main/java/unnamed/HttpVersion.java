/*
 * Maps each supported protocol version to its wire text. fromString scans for an exact match and
 * throws IllegalArgumentException for anything else, such as "HTTP/2.0".
 */
package unnamed;

public enum HttpVersion {
	HTTP_1_0("HTTP/1.0"),
	HTTP_1_1("HTTP/1.1");

	private final String value;

	HttpVersion(String value) {
		this.value = value;
	}

	public static HttpVersion fromString(String value) {
		for (HttpVersion val : HttpVersion.values())
			if (val.toString().compareTo(value) == 0)
				return val;
		throw new IllegalArgumentException("Invalid Version value: " + value);
	}

	@Override
	public final String toString() {
		return value;
	}
}

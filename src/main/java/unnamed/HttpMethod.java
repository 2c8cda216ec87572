/*
 * Enum of the request methods handled, each printing as its wire token.
 */
package unnamed;

public enum HttpMethod {
	GET("GET"),
	HEAD("HEAD");

	private final String value;

	HttpMethod(String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		return value;
	}
}

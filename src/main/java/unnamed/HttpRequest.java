/*
 * Holds one request's method, target, version and headers in insertion order, and renders them
 * back as HTTP request text. The fields are package-private and are filled in by other code in the
 * same package.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class HttpRequest {
	HttpMethod method;
	String uri;
	HttpVersion version;
	final LinkedHashMap<HeaderName, String> headers = new LinkedHashMap<HeaderName, String>();

	public HttpRequest() {}

	public final String getHeader(HeaderName name) {
		return headers.get(name);
	}

	public final boolean hasHeader(HeaderName name) {
		return headers.containsKey(name);
	}
	
	@Override
	public final String toString() {
		// Each line ends in CRLF, and the extra CRLF appended at the end forms the blank line that
		// ends the header block.
		StringBuilder builder = new StringBuilder(method + " " + uri + " " + version + "\r\n");
		for (Map.Entry<HeaderName, String> header: headers.entrySet()) {
			builder.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");	
		}
		return builder.append("\r\n").toString();
	}
}

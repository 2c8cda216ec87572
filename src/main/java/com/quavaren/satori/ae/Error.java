/*
 * Describes a failure as a numeric code and a message; the constants name server codes that
 * callers compare against, and NETWORK_ERROR is one shared instance with code -1.
 */
package com.quavaren.satori.ae;

public class Error {

    public static final int CODE_ACCOUNT_EXISTS = 60;
    public static final int CODE_BAD_CREDENTIALS = 176;
    public static final int CODE_FAVORITE_EXISTS = 124;
    public static final Error NETWORK_ERROR = new Error(-1, "network error");

    private final int _code;
    private final String _message;

    public Error(int code, String message) {
        _code = code;
        _message = message;
    }

    public int getCode() {
        return _code;
    }

    public String getMessage() {
        return _message;
    }
}

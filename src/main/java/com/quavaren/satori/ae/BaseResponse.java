/*
 * Shared base that keeps the response's error; isValid is true only when no error was set.
 */
package com.quavaren.satori.ae;

public abstract class BaseResponse {

    private final Error _error;

    protected BaseResponse(Error error) {
        _error = error;
    }

    public Error getError() {
        return _error;
    }

    public boolean isValid() {
        return _error == null;
    }
}

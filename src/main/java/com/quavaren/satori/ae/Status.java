/*
 * Result of removeFavorite: isOk checks for status text exactly OK, and toString gives the status,
 * or the error code and message when invalid.
 */
package com.quavaren.satori.ae;

public class Status extends BaseResponse {

    private static final String STATUS_OK = "OK";

    private final String _status;

    public Status(Error error, String status) {
        super(error);
        _status = status;
    }

    public boolean isOk() {
        return STATUS_OK.equals(_status);
    }

    @Override
    public String toString() {
        return isValid() ? _status : getError().getCode() + " " + getError().getMessage();
    }
}

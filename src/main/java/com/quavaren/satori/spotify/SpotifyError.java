/*
 * Holds an error body made of a message and a status, and exposes both through flat getters on the
 * wrapper.
 */
package com.quavaren.satori.spotify;

public class SpotifyError {
    private final ErrorBody _error;
    @SuppressWarnings("unused")
    public SpotifyError(ErrorBody _error) {
        this._error = _error;
    }

    public String getMessage(){
        return _error.message;
    }
    public int getStatus(){
        return _error.status;
    }

    private static class ErrorBody{
        String message;
        int status;
    }
}

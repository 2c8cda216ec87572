/*
 * Generic envelope for TuneGenie responses: a typed payload plus a meta object whose status and
 * base URL are exposed through getters.
 */
package com.quavaren.satori.tunegenie;

public class TuneGenieResponse<D> {
    private final ResponseMeta _meta;
    private final D _response;

    public TuneGenieResponse(ResponseMeta meta, D response) {
        _meta = meta;
        _response = response;
    }

    public String getBaseUrl() {
        return _meta.baseUrl;
    }

    public D getResponse() {
        return _response;
    }

    public int getStatus() {
        return _meta.status;
    }

    public static class ResponseMeta {

        private int status;
        private String baseUrl;
    }
}

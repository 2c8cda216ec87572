/*
 * Response to activity record calls: carries the returned ID, filled from the JSON key ID, plus
 * any error.
 */
package com.quavaren.satori.ae;

import com.google.gson.annotations.SerializedName;

public class Activity extends BaseResponse {

    @SerializedName("ID")
    private final int _id;

    public Activity(Error error, int id) {
        super(error);
        _id = id;
    }

    public int getId() {
        return _id;
    }
}

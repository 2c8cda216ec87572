package com.quavaren.satori.data;

import java.util.List;

public interface DataListener<T> {
    /**
     * loading true means the items are provisional and may be null while a load is still
     * running.
     */
    void onResult(List<T> items, boolean loading);
    void onError(Throwable error);
    void onCancelled();
}

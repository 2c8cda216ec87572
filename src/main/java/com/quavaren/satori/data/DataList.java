/*
 * Lets DataManager's feed callbacks pull the item list out of any parsed response type.
 */
package com.quavaren.satori.data;

import java.util.List;

interface DataList<T> {
    List<T> getItems();
}

package com.quavaren.satori.culture;

/**
 * View side of the culture screen. Its content type is CultureData.
 */
interface CultureView extends com.b.a.a.b.c_2<CultureData> {
}

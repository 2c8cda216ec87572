package com.quavaren.satori.culture;

/**
 * Mosby loading/content/error view contract whose content is a CultureData.
 */
interface CultureView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<CultureData> {
}

/*
 * Declares the injection call that Hilt_ShopFragment makes on its generated component.
 */
package com.galvovel.izurvive.ui.shop;

public abstract interface ShopFragment_GeneratedInjector {
    void injectShopFragment(com.galvovel.izurvive.ui.shop.ShopFragment shopFragment);
}

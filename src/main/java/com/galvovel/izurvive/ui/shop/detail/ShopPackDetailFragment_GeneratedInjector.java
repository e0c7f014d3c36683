/*
 * Declares the call that injects a ShopPackDetailFragment, reached through
 * Hilt_ShopPackDetailFragment's component.
 */
package com.galvovel.izurvive.ui.shop.detail;

public abstract interface ShopPackDetailFragment_GeneratedInjector {
    void injectShopPackDetailFragment(com.galvovel.izurvive.ui.shop.detail.ShopPackDetailFragment shopPackDetailFragment);
}

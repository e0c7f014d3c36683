/*
 * Returns the fully qualified ShopViewModel class name as a constant key.
 */
package com.galvovel.izurvive.ui.shop;

public final class ShopViewModel_HiltModules$KeyModule {
    public static String getShopViewModelKey() {
        return "com.galvovel.izurvive.ui.shop.ShopViewModel";
    }
}

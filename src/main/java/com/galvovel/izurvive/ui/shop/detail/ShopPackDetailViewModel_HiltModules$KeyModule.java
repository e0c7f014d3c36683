/*
 * Returns the fully qualified ShopPackDetailViewModel class name as a fixed string key.
 */
package com.galvovel.izurvive.ui.shop.detail;

public final class ShopPackDetailViewModel_HiltModules$KeyModule {
    public static String getShopPackDetailViewModelKey() {
        return "com.galvovel.izurvive.ui.shop.detail.ShopPackDetailViewModel";
    }
}

/*
 * Supplies the ShopViewModel key string. get calls the static method, which checks the value is
 * non-null before returning it.
 */
package com.galvovel.izurvive.ui.shop;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public String get() {
        return provideShopViewModelKey();
    }

    public static String provideShopViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ShopViewModel_HiltModules$KeyModule.getShopViewModelKey());
    }
}

/*
 * Provides the ShopPackDetailViewModel key string. get forwards to the static method, which runs
 * the value through a non-null check before returning it.
 */
package com.galvovel.izurvive.ui.shop.detail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopPackDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public String get() {
        return provideShopPackDetailViewModelKey();
    }

    public static String provideShopPackDetailViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ShopPackDetailViewModel_HiltModules$KeyModule.getShopPackDetailViewModelKey());
    }
}

/*
 * Holds only a static method that builds a ShopMarketingManager from a Context and a
 * PurchaseManager via the module, rejecting a null result with NullPointerException.
 */
package com.galvovel.izurvive.data.pack;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackModule_ProvideShopMarketingManagerFactory {
  public static ShopMarketingManager provideShopMarketingManager(PackModule module, Context context,
      PurchaseManager manager) {
    return Preconditions.checkNotNullFromProvides(module.createShopMarketingManager(context, manager));
  }
}

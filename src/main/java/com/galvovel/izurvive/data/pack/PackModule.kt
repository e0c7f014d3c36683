/*
 * Supplies Dagger with a ShopMarketingManager that promotes no pack and runs the winter sale.
 */
package com.galvovel.izurvive.data.pack

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class PackModule {

    /**
     * This method is unscoped, so each injection builds a new manager and a new sale.
     */
    @Provides
    fun createShopMarketingManager(context: Context, purchaseManager: PurchaseManager) =
        ShopMarketingManager(
            context = context,
            purchaseManager = purchaseManager,
            promotedPackId = null,
            shopSale = ShopSaleFactory(context).createWinterSale()
        )

}

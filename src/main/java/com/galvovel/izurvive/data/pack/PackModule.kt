package com.galvovel.izurvive.data.pack

import android.content.Context

class PackModule {

    /**
     * No pack is promoted, and the winter sale is always supplied.
     */
    fun createShopMarketingManager(context: Context, purchaseManager: PurchaseManager) =
        ShopMarketingManager(
            context = context,
            purchaseManager = purchaseManager,
            promotedPackId = null,
            shopSale = ShopSaleFactory(context).createWinterSale()
        )

}

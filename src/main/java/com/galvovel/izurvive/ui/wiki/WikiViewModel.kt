/*
 * Exposes the pack flow for the ad-removal SKU, the same id ShopViewModel uses.
 */
package com.galvovel.izurvive.ui.wiki

import androidx.lifecycle.ViewModel
import com.galvovel.izurvive.data.pack.PurchaseManager

class WikiViewModel(purchaseManager: PurchaseManager) : ViewModel() {
    val noAdsPurchase = purchaseManager.getSkinPack("sku.advertisement.removal")
}

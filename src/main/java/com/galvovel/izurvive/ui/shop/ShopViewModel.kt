/*
 * Turns PurchaseManager's pack flow into shop data. This covers whether any owned pack removes
 * ads, the premium pack with its product details, and the packs worth listing. The active sale's
 * packs and banner text are read from shopMarketingManager again on each access.
 */
package com.galvovel.izurvive.ui.shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class ShopViewModel(
    val shopMarketingManager: ShopMarketingManager,
    purchaseManager: PurchaseManager
) : ViewModel() {
    // Kept in viewModelScope, starting out as false
    val premiumState = purchaseManager.packsFlow.map { packs -> packs.any { it.hasAdsRemoval && it.isOwned } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * filterNotNull holds back every emission until the premium pack exists.
     */
    val premiumSubscription = purchaseManager.getSkinPack(PREMIUM_SKU_ID).filterNotNull()
    /**
     * onStart emits null first, so collectors get a value before the pack's details arrive.
     */
    val premiumProduct = purchaseManager.getSkinPack(PREMIUM_SKU_ID).map { it?.skuDetails }.onStart { emit(null) }
    /**
     * A deprecated pack stays listed only while owned, and free packs never appear.
     */
    val packs = purchaseManager.packsFlow.map { it.filter { pack -> !pack.isFree && (!pack.isDeprecated || pack.isOwned) } }

    // Packs of the current marketing state, only while it is valid
    val packsList
        get() = shopMarketingManager.getActiveSale()?.packSales ?: emptyList()
    val marketingText
        get() = shopMarketingManager.getActiveSale()?.bannerMessage

    private companion object {
        // The ad-removal pack of PackFactory
        const val PREMIUM_SKU_ID = "sku.advertisement.removal"
    }
}

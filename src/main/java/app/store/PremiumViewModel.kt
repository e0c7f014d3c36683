/*
 * Exposes the premium shop's data as flows and lists for the UI: premium status, the premium
 * subscription details, the premium entitlement offer, skin packs and active sale items. It also
 * keeps the marketing and purchase repositories.
 */
package app.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchHolder
import app.map.usecase.EntitlementType
import app.map.usecase.PurchaseRepository
import app.session.SessionHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import marketing.shop.MarketingRepository
import shop.SkinShop

class PremiumViewModel(
    shopMarketingManager: MarketingRepository,
    packRepository: SkinShop,
    purchaseRepository: PurchaseRepository,
    dispatchHolder: DispatchHolder,
    userSessionHolder: SessionHolder
) : ViewModel() {
    val marketingManager: MarketingRepository
    val purchaseRepository: PurchaseRepository

    /**
     * It is collected eagerly in viewModelScope, so it holds false until the session flow emits.
     */
    val premiumStatus = userSessionHolder.userFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * The !! throws during construction if the map has no premium_subscription entry. Null
     * emissions are dropped.
     */
    val premiumSubscription = purchaseRepository.androidDataSource.skuDetailsMap["premium_subscription"]!!.filterNotNull()

    /**
     * Collectors first get null, before the entitlement fetch emits.
     */
    val premiumOffer = dispatchHolder.fetchEntitlement(EntitlementType.PREMIUM).onStart { emit(null) }

    /**
     * A null pack list reaches collectors as an empty list.
     */
    val packs = packRepository.packs.map { it ?: emptyList() }

    // Items of the current sale, only while the sale is active
    val marketingItems = shopMarketingManager.activeSale?.takeIf { MarketingRepository.isActive(it) }?.items ?: emptyList()

    init {
        this.marketingManager = shopMarketingManager
        this.purchaseRepository = purchaseRepository
    }
}

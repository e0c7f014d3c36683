package com.galvovel.izurvive.ui.shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.c_2
import content.PackRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import marketing.ShopMarketingManager
import purchases.ProductId
import purchases.PurchaseRepository
import services.ServiceLocator

class ShopViewModel(
    val shopMarketingManager: ShopMarketingManager,
    packRepository: PackRepository,
    private val purchaseRepository: PurchaseRepository,
    myBillingClient: c_2,
    myServiceLocator: ServiceLocator
) : ViewModel() {
    // Kept in viewModelScope, starting out as false
    val premiumState = com.bumptech.glide.d.R(myServiceLocator.groupRepository(), viewModelScope, false)
    val premiumSubscription = com.bumptech.glide.d.r(
        purchaseRepository.billingDataSource.productFlows["premium_subscription"]!!
    )
    /**
     * onStart emits null first, so collectors see null before any product arrives.
     */
    val premiumProduct = myBillingClient.m(ProductId.PREMIUM).onStart { emit(null) }
    /**
     * Each emission of the pack collection is copied into a List.
     */
    val packs = packRepository.packs.map { it.toList() }

    // Packs of the current marketing state, only while it is valid
    val packsList = shopMarketingManager.currentState
        ?.takeIf { shopMarketingManager.isValid(it) }
        ?.packs ?: emptyList()
    val marketingText = shopMarketingManager.marketingText
}

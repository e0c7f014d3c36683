/*
 * Holds the pack shown on the detail screen. It starts from the navigation argument, replaces it
 * with newer copies emitted by PurchaseManager, and forwards purchase and marketing actions to the
 * managers.
 */
package com.galvovel.izurvive.ui.shop.detail

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.pack.ShopMarketingManager
import com.galvovel.izurvive.model.SkinPack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ShopPackDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val purchaseManager: PurchaseManager,
    private val shopMarketingManager: ShopMarketingManager
) : ViewModel() {
    /**
     * Construction throws if "skin_pack" is missing from the saved state.
     */
    private val skinPack = ShopPackDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).skinPack

    val skinPackFlow: StateFlow<SkinPack>
        get() = _skinPackFlow

    private val _skinPackFlow = MutableStateFlow(skinPack)

    init {
        viewModelScope.launch {
            // A pack with a null skuId is never refreshed and keeps its argument value.
            skinPack.skuId?.let { skuId ->
                purchaseManager.getSkinPack(skuId).collect {
                    // Null emissions are ignored, so the last known pack stays shown.
                    if (it != null) {
                        _skinPackFlow.value = it
                    }
                }
            }
        }
    }

    fun startPurchase(activity: Activity) {
        // Reads the flow's current value so the purchase uses the most recently received pack.
        purchaseManager.launchPurchaseFlow(activity, skinPackFlow.value)
    }

    fun openShopMarketing() {
        shopMarketingManager.saveLastPackBadge()
    }
}

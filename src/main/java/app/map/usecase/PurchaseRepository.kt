/*
 * Turns per-SKU purchase state from the billing manager and from the RevenueCat manager into lists
 * of owned SKUs. The RevenueCat list is saved to user storage from construction onward.
 */
package app.map.usecase

import app.billing.BillingManager
import app.di.AppComponentProvider
import app.purchases.PurchasesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PurchaseRepository(
    val androidPurchaseDataSource: BillingManager,
    val revenueCatPurchaseDataSource: PurchasesManager,
    val userStorage: AppComponentProvider,
) {
    val scope = CoroutineScope(SupervisorJob())

    init {
        // Runs in this class's own scope from construction, so each new RevenueCat list is saved
        // for as long as the scope lives.
        scope.launch {
            getRevenueCatProducts().collect { products ->
                userStorage.saveProducts(products)
            }
        }
    }

    fun getAndroidProducts(): Flow<List<String>> {
        val productsFlows = listOf(
            "sku.advertisement.removal",
            "sku.pack.playstyle",
            "sku.pack.tactical",
            "premium_subscription"
        ).map { sku ->
            androidPurchaseDataSource.skuStateFlow(sku).map { purchased -> if (purchased) sku else null }
        }
        // combine waits for every SKU flow to emit once, then keeps the owned SKUs in list order.
        // For example, owning only the tactical pack yields ["sku.pack.tactical"]. Identical
        // consecutive lists are suppressed.
        return combine(productsFlows) { it.filterNotNull() }.distinctUntilChanged()

    }

    fun getRevenueCatProducts(): Flow<List<String>> {
        val productsFlows = listOf(
            "sku.advertisement.removal",
            "sku.pack.playstyle",
            "sku.pack.tactical",
            "premium_subscription"
        ).map { sku ->
            revenueCatPurchaseDataSource.purchasedFlow(sku).map { purchased -> if (purchased) sku else null }
        }
        // Built the same way as the Android list, but each SKU's state comes from RevenueCat's
        // purchasedFlow.
        return combine(productsFlows) { it.filterNotNull() }.distinctUntilChanged()
    }



}

/*
 * Groups the entitlement repository, purchase repository, RevenueCat data source and user storage
 * that PurchaseFlowCollector reads.
 */
package app.map.usecase

import app.di.AppComponentProvider
import app.entitlements.EntitlementsRepository
import app.purchases.PurchasesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class PurchaseManager(
    val billingClient: EntitlementsRepository,
    val purchaseRepository: PurchaseRepository,
    val revenueCatPurchaseDataSource: PurchasesManager,
    val userStorage: AppComponentProvider,
) {

    val scope = CoroutineScope(SupervisorJob())


}

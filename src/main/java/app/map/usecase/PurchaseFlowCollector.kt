/*
 * Picks one purchase flow by caseIndex and collects it into the matching shared PurchaseLogger
 * until the flow ends or the calling coroutine is cancelled. Case 0 follows the user id and
 * restarts a five-way combine of both entitlement lists, both product lists and the customer info
 * whenever the id changes. It passes a LogData on only after 30 seconds without a newer one. The
 * other cases log a single source directly.
 */
package app.map.usecase

import app.di.AppScopeHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlin.time.Duration.Companion.seconds

class PurchaseFlowCollector (private val manager: PurchaseManager, private val caseIndex: Int) {

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    suspend fun run()  {

        when(caseIndex) {
            0 -> {
                // Compares both purchase sources for the current user, waiting for the values to settle
                val result0 = (manager.userStorage as AppScopeHolder).uuidFlow()
                    .flatMapLatest { uuid ->
                        combine(
                            manager.billingClient.fetchAllEntitlements(),
                            manager.billingClient.combineAllEntitlements(),
                            manager.purchaseRepository.getAndroidProducts(),
                            manager.purchaseRepository.getRevenueCatProducts(),
                            manager.revenueCatPurchaseDataSource.customerInfoFlow()
                        ) { androidEntitlements, revenueCatEntitlements, androidPurchases, revenueCatPurchases, customerInfo ->
                            LogData(uuid, androidEntitlements, revenueCatEntitlements, androidPurchases, revenueCatPurchases, customerInfo)
                        }
                    }.debounce(30.seconds)
                    .distinctUntilChanged()

                // distinctUntilChanged sits after debounce and uses LogData's data-class equality,
                // so a settled snapshot equal to the previous one is not logged again.
                result0.collect(
                    PurchaseLogger.matchLogger
                )
            }

            1 -> {
                val result1 = manager.billingClient.fetchAllEntitlements()

                result1.collect(
                    PurchaseLogger.androidEntitlementsLogger
                )
            }
            2 -> {
                val result2 = manager.billingClient.combineAllEntitlements()

                result2.collect(
                    PurchaseLogger.revenueCatEntitlementsLogger
                )
            }
            3 -> {
                val result3 = manager.purchaseRepository.getAndroidProducts()
                result3.collect(
                    PurchaseLogger.androidPurchasesLogger
                )
            }

            else -> {
                // Reached for index 4 and for any other index not matched above.
                val result4 = manager.purchaseRepository.getRevenueCatProducts()
                result4.collect(
                    PurchaseLogger.revenueCatPurchasesLogger
                )
            }
        }



}
}

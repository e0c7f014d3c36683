/*
 * Logs purchase data received from flows, with behaviour fixed by kind. Kind 0 compares a LogData
 * snapshot of both purchase sources, and the other kinds print a received list under a label. Each
 * kind has one shared instance in the companion, which PurchaseFlowCollector passes to collect.
 * The value is cast without a check, so the flow feeding each instance must emit the type its kind
 * expects.
 */
package app.map.usecase

import log.AppLog
import app.coroutine.ColorUtils
import com.google.android.gms.internal.ads.z6_2
import com.revenuecat.purchases.Store
import kotlinx.coroutines.flow.FlowCollector

class PurchaseLogger(val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val logData = value as LogData
                val uuid = logData.uuid
                val androidEntitlements = logData.androidEntitlements
                val revenueCatEntitlements = logData.revenueCatEntitlements
                val androidPurchases = logData.androidPurchases
                val revenueCatPurchases = logData.revenueCatPurchases
                val revenueCatCustomerInfo = logData.revenueCatCustomerInfo

                // List equality depends on order as well as content, so the same items in a
                // different order do not match and fall through to the subset checks below.
                if (androidEntitlements == revenueCatEntitlements && androidPurchases == revenueCatPurchases) {
                    AppLog.info("Android and RevenueCat entitlements and purchases match")
                } else if (revenueCatEntitlements.containsAll(androidEntitlements) && revenueCatPurchases.containsAll(androidPurchases)) {
                    // Reached when RevenueCat has every Android entitlement and purchase and some
                    // extra. The missing ids are those ColorUtils.purchasedProductIds reports for
                    // the customer info minus Android's purchases. For example, Android purchases
                    // [a] and reported ids {a, b} give {b}.
                    val revenueCatSubscriptions = ColorUtils.purchasedProductIds(revenueCatCustomerInfo)
                    val androidPurchasesSkuDetailsList = androidPurchases.toSet()
                    val missingPurchasesOnRevenueCat = revenueCatSubscriptions - androidPurchasesSkuDetailsList
                    // Product ids of active entitlements whose store is not the Play Store, with
                    // null ids dropped.
                    val revenueCatEntitlementsNotFromPlayStore = revenueCatCustomerInfo.entitlements.active.filter { it.value.store != Store.PLAY_STORE }.mapNotNull { it.value.productIdentifier }
                    // Only an info line is logged when at least one such entitlement exists and
                    // together they cover every missing id. An empty missing set still needs one
                    // non-Play entitlement to take this branch.
                    if (revenueCatEntitlementsNotFromPlayStore.isNotEmpty() && revenueCatEntitlementsNotFromPlayStore.containsAll(missingPurchasesOnRevenueCat)) {
                        AppLog.info("Android is missing purchases, but RevenueCat has purchases from another platform")
                    } else {
                        AppLog.warnWithThrowable(z6_2("Android is missing purchases"),
                            "Android is missing purchases for " +
                            "UUID: $uuid " +
                            "Android entitlements: $androidEntitlements " +
                            "-- RevenueCat entitlements: $revenueCatEntitlements " +
                            "-- Android purchases: $androidPurchases " +
                            "-- RevenueCat purchases: $revenueCatPurchases"
                        )
                    }
                } else {
                    // Here RevenueCat lacks at least one Android entitlement or at least one
                    // Android purchase.
                    AppLog.warnWithThrowable(z6_2("RevenueCat is missing purchases"),
                        "RevenueCat is missing purchases for " +
                            "UUID: $uuid " +
                            "Android entitlements: $androidEntitlements " +
                            "-- RevenueCat entitlements: $revenueCatEntitlements " +
                            "-- Android purchases: $androidPurchases " +
                            "-- RevenueCat purchases: $revenueCatPurchases"
                    )
                }
            }
            1 -> {

                // Kinds 1 to 3 and every larger kind only print the list, and any kind above 3
                // uses the RevenueCat purchases label.
                val groupedPairs = value as List<*>

                AppLog.info("Shop - Android Entitlements: $groupedPairs")
            }
            2 -> {

                val groupedPairs = value as List<*>

                AppLog.info("Shop - RevenueCat Entitlements: $groupedPairs")
            }
            3 -> {

                val groupedPairs = value as List<*>

                AppLog.info("Shop - Android Purchases: $groupedPairs")
            }
            else -> {

                val groupedPairs = value as List<*>

                AppLog.info("Shop - RevenueCat Purchases: $groupedPairs")

            }

        }
    }


        /**
         * One instance per kind, shared by every caller; each holds no state besides kind.
         */
        companion object {

            @JvmField
            val matchLogger = PurchaseLogger(0)
            @JvmField
            val androidEntitlementsLogger = PurchaseLogger(1)
            @JvmField
            val revenueCatEntitlementsLogger = PurchaseLogger(2)
            @JvmField
            val androidPurchasesLogger = PurchaseLogger(3)
            @JvmField
            val revenueCatPurchasesLogger = PurchaseLogger(4)
        }

}

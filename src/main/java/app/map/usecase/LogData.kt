/*
 * Holds one snapshot of the user id, entitlement and purchase lists from both sources, and
 * RevenueCat customer info.
 */
package app.map.usecase

import com.revenuecat.purchases.CustomerInfo

data class LogData(
    val uuid: String,
    val androidEntitlements: List<String>,
    val revenueCatEntitlements: List<String>,
    val androidPurchases: List<String>,
    val revenueCatPurchases: List<String>,
    val revenueCatCustomerInfo: CustomerInfo
)

/*
 * Stand-in for Google Play Billing 4's Kotlin extensions (billing-ktx): only the calls the app
 * makes. Unpaid by default: the purchases are those a test has set (none otherwise), and every
 * requested SKU gets details with a placeholder price.
 */
package com.android.billingclient.api

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchaseHistoryResult(val billingResult: BillingResult)

private fun ok() = BillingResult(BillingClient.BillingResponseCode.OK, "")

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = ok()

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    PurchaseHistoryResult(ok())

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    PurchasesResult(ok(), BillingClient.getTestPurchases())

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(ok(), params.skusList.map {
        SkuDetails(org.json.JSONObject().put("productId", it).put("type", params.skuType).put("price", "€1.99").toString())
    })

/*
 * Tracks which skin packs the user owns by combining a locally cached purchase state with the
 * billing library's view of in-app purchases. Construction builds the pack list, takes each pack's
 * purchase flag from the cache, creates a billing client that reports back to this object, and
 * starts connecting. A successful connection loads product details and then current purchases on a
 * background scope. Purchases from queries and from purchase updates both pass through
 * processPurchases, which sorts them into verified, pending or removed, and acknowledges verified
 * ones before marking them owned. Every result is written into one pack StateFlow that the public
 * flows and properties read.
 */
package com.galvovel.izurvive.data.pack

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.CoreApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Implements PurchasesUpdatedListener so that results of purchase flows started by
 * launchPurchaseFlow arrive in onPurchasesUpdated.
 */
class PurchaseManager(
    private val context: Context,
    packFactory: PackFactory,
    private val packPurchaseCache: PackPurchaseCache,
    ioDispatcher: CoroutineDispatcher
) : PurchasesUpdatedListener {
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the scope, so later queries and
     * acknowledgements can still be launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Each change replaces the whole list with a mapped copy, so collectors of packsFlow see a new
     * list value.
     */
    private val packs = MutableStateFlow<List<SkinPack>>(listOf())
    /**
     * Used both as the product list for the details query and as the set of SKUs that lose their
     * entitlement when absent from owned purchases; packs without a skuId are left out by
     * mapNotNull.
     */
    private val inAppSkus: List<String>
    private val billingClient: BillingClient

    init {
        val allPacks = packFactory.createSkinPacks()
        // only packs that are not free are sold through billing
        inAppSkus = allPacks.filterNot { it.isFree }.mapNotNull { it.skuId }
        // The cached flag lets owned packs show as purchased before the billing service has
        // answered.
        packs.value = allPacks.map {
            it.copy(isPurchased = packPurchaseCache.isPurchased(it))
        }

        billingClient = BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // Must follow the client build, since the connection callback uses billingClient.
        connectToBillingService()
    }

    private fun markPurchasePending(purchase: Purchase) {
        Timber.d("set skin pack purchase to pending for ${purchase.skus}")
        // A purchase with SKUs [a, b] maps the list twice, and each pass changes only the pack
        // whose skuId matches that SKU.
        purchase.skus.forEach { sku ->
            packs.value = packs.value.map { skin ->
                if (skin.skuId == sku) {
                    skin.copy(isPurchased = false, isPurchasePending = true)
                } else {
                    skin
                }
            }
        }
    }

    /**
     * Purchases not yet acknowledged are acknowledged in a coroutine and granted only on an OK
     * response, so a failed acknowledgement leaves the pack unchanged; already acknowledged ones
     * are granted at once.
     */
    private fun acknowledgeNonConsumablePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            Timber.d("acknowledge purchase $purchase")
            if (!purchase.isAcknowledged) {
                val param = AcknowledgePurchaseParams.newBuilder().apply {
                    setPurchaseToken(purchase.purchaseToken)
                }.build()

                scope.launch {
                    val response = billingClient.acknowledgePurchase(param)
                    if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                        Timber.d("acknowledge successfull for purchase $purchase")
                        disburseNonConsumableEntitlement(purchase)
                    } else {
                        Timber.e("acknowledge error for purchase $purchase with ${response.debugMessage}")
                    }
                }
            } else { // purchase was already acknowledged
                Timber.d("purchase already acknowledged $purchase")
                disburseNonConsumableEntitlement(purchase)
            }
        }
    }

    /**
     * On a non-OK setup result or a disconnect, this calls itself again straight away, with no
     * delay and no retry count.
     */
    private fun connectToBillingService() {
        Timber.d("conntect to BillingService")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("conntected to BillingService with ${billingResult.responseCode} ${billingResult.debugMessage}")
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // Both queries run in the same coroutine, so product details are loaded before
                    // purchases are processed.
                    scope.launch {
                        querySkuDetails()
                        queryPurchases()
                    }
                } else {
                    Timber.d("could not connect to BillingService with ${billingResult.responseCode} ${billingResult.debugMessage}")
                    connectToBillingService()
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("disconnected from BillingService")
                connectToBillingService()
            }
        })
    }

    private fun disburseNonConsumableEntitlement(purchase: Purchase) {
        Timber.d("disburseNonConsumableEntitlement for ${purchase.skus}")
        // Matches every pack whose skuId is among the purchase's SKUs and clears any pending flag
        // set earlier.
        packs.value = packs.value.map { skin ->
            if (purchase.skus.contains(skin.skuId)) {
                skin.copy(isPurchased = true, isPurchasePending = false)
            } else {
                skin
            }
        }
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Checks the purchase's raw JSON against its signature using CoreApp.decryptedValue.
        return Security.verifyPurchase(
            CoreApp.decryptedValue,
            purchase.originalJson,
            purchase.signature
        )
    }

    private fun processPurchases(purchases: List<Purchase>) {
        // Verified purchases are collected first and acknowledged after the loop, so pending and
        // removal updates are applied before any grant; the set drops purchases that are equal.
        val acknowledgeMultiNonConsumablePurchases = HashSet<Purchase>(purchases.size)
        purchases.forEach { purchase ->
            Timber.d("processPurchase with sku ${purchase.skus} and state ${purchase.purchaseState}")
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (isSignatureValid(purchase)) {
                        Timber.d("signature valid for purchase $purchase")
                        acknowledgeMultiNonConsumablePurchases.add(purchase)
                    } else {
                        Timber.e("signature invalid for purchase $purchase")
                        // A purchased state with a failed signature check is treated like no
                        // purchase, clearing both flags for its SKUs.
                        removeEntitlements(purchase)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    Timber.d("Received a pending purchase of SKU: ${purchase.skus}")
                    markPurchasePending(purchase)
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    removeEntitlements(purchase)
                }
            }
        }
        acknowledgeNonConsumablePurchases(acknowledgeMultiNonConsumablePurchases.toList())
    }

    private suspend fun queryPurchaseHistory() {
        Timber.d("query purchase history")
        // Suspends until the in-app history query finishes; restorePurchases runs it before
        // queryPurchases.
        billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
    }

    private suspend fun queryPurchases() {
        Timber.d("query purchases")
        val purchasesResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        // A non-OK result leaves all pack flags as they were.
        if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Example: inAppSkus [a, b, c] and owned purchases with SKUs [a] and [c] give [a, c],
            // so only b loses its entitlement before a and c are processed.
            val purchaseSkus = purchasesResult.purchasesList.map { it.skus }.flatten()
            inAppSkus.filterNot { purchaseSkus.contains(it) }.forEach { sku ->
                // skus that are no longer owned lose their entitlement
                removeEntitlement(sku)
            }
            Timber.d("queryPurchases result: $purchasesResult $purchaseSkus")
            processPurchases(purchasesResult.purchasesList)
        }
    }

    private suspend fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(inAppSkus)
            setType(BillingClient.SkuType.INAPP)
        }.build()
        val skuDetailsResult = billingClient.querySkuDetails(params)
        @BillingClient.BillingResponseCode
        val responseCode = skuDetailsResult.billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Packs missing from the returned list, including free ones, get null skuDetails,
            // which makes launchPurchaseFlow ignore them.
            packs.value = packs.value.map { skin ->
                skin.copy(
                    skuDetails = skuDetailsResult.skuDetailsList?.find { it.sku == skin.skuId }
                )
            }
        }
    }

    private fun removeEntitlements(purchase: Purchase) {
        Timber.d("removeEntitlement for ${purchase.skus}")
        purchase.skus.forEach { sku -> removeEntitlement(sku) }
    }

    private fun removeEntitlement(sku: String) {
        Timber.d("removeEntitlement for $sku")
        // Clears both purchased and pending, so a pack that was pending also returns to not owned.
        packs.value = packs.value.map { skin ->
            if (skin.skuId == sku) {
                skin.copy(isPurchased = false, isPurchasePending = false)
            } else {
                skin
            }
        }
    }

    /**
     * Only OK responses with a non-null list change pack state directly; the other handled codes
     * reconnect or re-query purchases.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.d("purchase successfull")
                if (purchases != null) {
                    processPurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.d("purchase failed: user canceled ${billingResult.debugMessage}")
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                Timber.d("purchase failed: service disconneced ${billingResult.debugMessage}")
                connectToBillingService()
            }
            // The store reports the item as owned, so purchases are queried again to bring the
            // local flags in line.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.d("purchase failed: already owned ${billingResult.debugMessage}")
                scope.launch {
                    queryPurchases()
                }
            }
            else -> {
                Timber.d("purchase failed: with code${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }
    /**
     * Emits true whenever at least one pack in the current list is purchased.
     */
    val hasPurchaseFlow
        get() = packsFlow.map { p -> p.any { it.isPurchased } }

    /**
     * Emits null while no pack has the given skuId.
     */
    fun getSkinPack(skuId: String): Flow<SkinPack?> {
        return packsFlow.map { it.find { pack -> pack.skuId == skuId } }
    }

    val packsFlow: StateFlow<List<SkinPack>>
        get() = packs
    /**
     * Reads the current value once and does not update, unlike the flows above.
     */
    val hasPacks
        get() = packsFlow.value.isNotEmpty()

    val hasPurchasedPack
        get() = packsFlow.value.any { it.isPurchased }

    /**
     * Does nothing when product details have not loaded; the outcome of the flow arrives later
     * through onPurchasesUpdated.
     */
    fun launchPurchaseFlow(activity: Activity, skinPack: SkinPack) {
        if (skinPack.skuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder().apply {
                setSkuDetails(skinPack.skuDetails)
            }.build()
            val responseCode = billingClient.launchBillingFlow(activity, flowParams)
            Timber.d("purchase result: $responseCode ${responseCode.responseCode}")
        }
    }

    /**
     * Returns the launched Job; when the client is not connected the coroutine ends without
     * querying.
     */
    fun refreshPurchases() = scope.launch {
        if (isReady) {
            queryPurchases()
        }
    }

    /**
     * Runs the history query and then the owned-purchases query in order, only while the client is
     * connected.
     */
    fun restorePurchases() = scope.launch {
        if (!isReady) {
            return@launch
        }
        queryPurchaseHistory()
        queryPurchases()
    }

    /**
     * Read each time from the client, so it reflects reconnects made by connectToBillingService.
     */
    private val isReady: Boolean
        get() {
            return billingClient.isReady
        }
}

/*
 * Tracks ownership of a fixed set of in-app and subscription SKUs against Google Play Billing,
 * keeping one observable state and one details holder per SKU. The constructor seeds both maps and
 * starts the client connection, with this object registered on the client builder. Purchases
 * arrive from queryPurchases or from onPurchasesUpdated, and both paths go through
 * processPurchases. That method checks signatures, marks pending purchases, and marks verified
 * ones as purchased. Unacknowledged purchases are acknowledged in a coroutine on scope, and that
 * coroutine then re-queries history and purchases.
 */
package app.billing

import a.Security
import app.download.s_2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import c3.k0_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.z_2
import com.galvovel.izurvive.ui.CoreApp
import app.util.BillingConnectionListener
import java.io.IOException
import log.AppLog
import to.q_2
import to.v_2
import wo.c1_2
import wo.u1_2
import xp.g_2

/**
 * This instance is set as field b on the client builder, and it overrides onPurchasesUpdated from
 * a0_2 to receive purchase results.
 */
class BillingManager(val context: Context, dispatcher: v_2): a0_2 {
    val scope = to.a0_2.a(g_2.E(to.a0_2.c(), dispatcher))
    val handler = Handler(Looper.getMainLooper())
    var retryDelayMs = 1000L
    /**
     * Only SKUs in these two lists get entries in skuStates and skuDetailsMap; any other SKU
     * reaching setSkuState or onSkuDetailsResponse is only logged as unknown.
     */
    val inappSkus = listOf("sku.advertisement.removal", "sku.pack.playstyle", "sku.pack.tactical")
    val subsSkus = listOf("premium_subscription")

    /**
     * Each SKU starts at SKU_STATE_UNKNOWN until a query or purchase update sets it; values are
     * written by casting to u1_2 and calling l.
     */
    val skuStates = HashMap<String, c1_2>()
    /**
     * Starts at null for each SKU and is filled only when a details query returns code 0.
     */
    val skuDetailsMap = HashMap<String, c1_2>()

    val purchaseEvents = wo.v_2.b(0, 7)

    val billingClient: e_2

    init {
        // Both lists share one key space, so a name in both lists would keep a single entry.
        for (skuKey in subsSkus + inappSkus) {
            skuStates[skuKey] = wo.v_2.c(SkuState.SKU_STATE_UNKNOWN)
            skuDetailsMap[skuKey] = wo.v_2.c(null)
        }
        val billingClientBuilder = com.android.billingclient.api.c_2(context)
        billingClientBuilder.b = this
        billingClientBuilder.a = k0_2(1, false)
        billingClient = billingClientBuilder.a()
        // The connection starts as soon as the manager is built; startConnection runs again when a
        // purchase update reports code -1.
        startConnection()
    }

    fun startConnection() {
        AppLog.logger.debug("conntect to BillingService")
        billingClient.i(BillingConnectionListener(this))
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    suspend fun queryPurchases() {
        AppLog.logger.debug("query purchases")

        // Each query gets its own result holder, passed in params field b; the response read from
        // it is cast to z_2, whose a holds the result code and b the purchase list.
        val inappResult = q_2()
        val inappParams = f_2()
        inappParams.b = inappResult
        billingClient.s("inapp", inappParams)
        val inappResponse = inappResult.w() as z_2
        val inappResultResult = inappResponse.a
        val inappPurchasesList = inappResponse.b
        // Entitlements change only for code 0, and on any other code the earlier states stay.
        // Example: if the list holds only sku.pack.tactical, the ad removal and playstyle SKUs
        // become not purchased before the list is processed.
        if (inappResultResult.a == 0) {
            // A purchase can carry several SKUs, so the per-purchase lists are flattened before
            // subtracting.
            val skusInPurchases = inappPurchasesList.map { it.c() }.flatten()
            val skusNotInPurchases = inappSkus.minus(skusInPurchases)
            // remove entitlements for SKUs that are not among the purchases
            for (sku in skusNotInPurchases) {
                removeEntitlement(sku)
            }
            AppLog.logger.debug("queryPurchases inapp result: $inappResponse $skusInPurchases")
            processPurchases(inappPurchasesList)
        }

        // This pass mirrors the in-app pass but clears only SKUs from subsSkus, so neither pass
        // revokes the other's SKUs.
        val subsResult = q_2()
        val subsParams = f_2()
        subsParams.b = subsResult
        billingClient.s("subs", subsParams)
        val subsResponse = subsResult.w() as z_2
        val subsResultResult = subsResponse.a
        val subsPurchasesList = subsResponse.b
        if (subsResultResult.a == 0) {
            val skusInPurchases = subsPurchasesList.map { it.c() }.flatten()
            val skusNotInPurchases = subsSkus.minus(skusInPurchases)
            // remove entitlements for SKUs that are not among the purchases
            for (sku in skusNotInPurchases) {
                removeEntitlement(sku)
            }
            AppLog.logger.debug("queryPurchases subs result: $subsResponse $skusInPurchases")
            processPurchases(subsPurchasesList)
        }
    }

    // queries the in-app purchase history, then the current purchases
    suspend fun queryPurchaseHistory() {
        // Returns at once when e() on the client is false; the history result read below is not
        // used, and only the queryPurchases that follows updates states.
        if (!billingClient.e()) {
            // nothing to do
            return
        }
        AppLog.logger.debug("query purchase history")
        val inappResult = q_2()
        val inappParams = f_2()
        inappParams.b = inappResult
        billingClient.r("inapp", inappParams)
        inappResult.w()
        queryPurchases()
    }

    suspend fun querySkuDetails() {
        val purchaseInappSkusList = ArrayList(inappSkus)
        val purchaseSubsSkusList = ArrayList(subsSkus)
        // The feature check only logs its outcome; both detail queries run whatever code it
        // returns.
        val featureSupport = billingClient.d("fff")
        when (featureSupport.a) {
            0 -> AppLog.logger.debug("ProductDetails feature is supported")
            -2 ->  AppLog.logger.warnException(IllegalStateException("ProductDetails feature not supported"))
            else -> { AppLog.logger.debug("Could not determine if ProductDetails feature is supported or not with code ${featureSupport.a}") }
        }
        if (purchaseInappSkusList.isNotEmpty()) {
            val inappResult = q_2()
            val inappParams = ab.c_2(14)
            inappParams.c = "inapp"
            inappParams.d = purchaseInappSkusList
            val inappListener = a3.c_2(16)
            inappListener.c = inappResult
            billingClient.j(inappParams, inappListener)
            // Each response goes straight to onSkuDetailsResponse, in-app first, then
            // subscriptions.
            onSkuDetailsResponse(inappResult.w() as g0_2)
        }
        if (purchaseSubsSkusList.isNotEmpty()) {
            val subsResult = q_2()
            val subsParams = ab.c_2(14)
            subsParams.c = "subs"
            subsParams.d = purchaseSubsSkusList
            val subsListener = a3.c_2(16)
            subsListener.c = subsResult
            billingClient.j(subsParams, subsListener)
            onSkuDetailsResponse(subsResult.w() as g0_2)
        }
    }

    /**
     * Verifies the given purchases and updates the SKU states accordingly.
     */
    fun processPurchases(purchasesList: List<Purchase>) {
        // Holds purchases that passed the signature check; they are handled only after every
        // purchase in the list has been classified.
        val validPurchases = HashSet<Purchase>(purchasesList.size)
        for (purchase in purchasesList) {
            AppLog.logger.debug("processPurchase with $purchase")
            // A PURCHASED entry with a failed signature loses its SKUs, PENDING marks each of its
            // SKUs pending, and UNSPECIFIED_STATE clears them.
            when (purchase.a()) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (isSignatureValid(purchase)) {
                        AppLog.logger.debug("signature valid for purchase $purchase")
                        validPurchases.add(purchase)
                    } else {
                        AppLog.logger.alert("signature invalid for purchase $purchase")
                        removeEntitlement(purchase)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    AppLog.logger.debug("Received a pending purchase of SKU: ${purchase.c()}")
                    AppLog.logger.debug("set skin pack purchase to pending for ${purchase.c()}")
                    purchase.c().forEach {
                        setSkuState(it, SkuState.SKU_STATE_PENDING)
                    }
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    removeEntitlement(purchase)
                }
            }
        }
        for (purchase in validPurchases.toList()) {
            AppLog.logger.debug("acknowledge purchase $purchase")
            // A missing acknowledged field counts as acknowledged. For an unacknowledged purchase,
            // the entitlement is set and the acknowledgement is sent inside a coroutine on scope,
            // so its SKU states update asynchronously. A null token throws before anything is
            // launched.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                val purchaseToken = purchase.b()
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val params = ab.d_2(2)
                params.c = purchaseToken
                to.a0_2.r(scope, null, { disburseNonConsumableEntitlement(purchase); acknowledgePurchase(params) }, 3)
            } else {
                AppLog.logger.debug("purchase already acknowledged $purchase")
                disburseNonConsumableEntitlement(purchase)
            }
        }
    }

    /**
     * Returns false when any of the three inputs is empty, or when building the key throws
     * IOException; other exceptions from Security are not caught here.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        val base64Key = CoreApp.configSecret
        val signedData = purchase.a
        val signature = purchase.b
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature)) {
            AppLog.logger.warn("Purchase verification failed: missing data.")
            return false
        }

        return try {
            Security.verify(Security.generatePublicKey(base64Key), signedData, signature)
        } catch (e: IOException) {
            AppLog.logger.error("Error generating PublicKey from encoded key: ${e.message}")
            false
        }
    }

    /**
     * Marks the SKUs of the purchase as purchased and acknowledged.
     */
    fun disburseNonConsumableEntitlement(purchase: Purchase) {
        AppLog.logger.debug("disburseNonConsumableEntitlement for ${purchase.c()}")
        purchase.c().forEach {
            setSkuState(it, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
        }
    }

    /**
     * Acknowledge a purchase.
     */
    suspend fun acknowledgePurchase(params: ab.d_2) {
        // The callback launches queryPurchaseHistory, which refreshes all SKU states once the
        // acknowledgement call returns; the callback does not inspect the result.
        billingClient.a(params) {
            to.a0_2.r(scope, null, { queryPurchaseHistory() }, 3)
        }
    }

    /**
     * Start a purchase flow
     */
    fun launchPurchaseFlow(activity: FragmentActivity, skuDetails: SkuDetails?) {
        // A null skuDetails makes this do nothing, which is the case until details reach
        // skuDetailsMap. The returned code is only logged, and purchases then come through
        // onPurchasesUpdated.
        if (skuDetails != null) {
            val billingFlowParamsBuilder = l_2.a()
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.add(skuDetails)
            billingFlowParamsBuilder.c = skuDetailsList
            val billingFlowParams = billingFlowParamsBuilder.a()
            val billingResult = billingClient.f(activity, billingFlowParams)
            val responseCode = billingResult.a
            AppLog.logger.debug("purchase result: $billingResult $responseCode")
        }
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     */
    override fun onPurchasesUpdated(billingResult: m_2, purchases: MutableList<Purchase>?) {
        // Only code 0 with a non-null list changes states directly. Code 7 refreshes all purchases
        // in a coroutine, -1 reconnects, and every other code is only logged.
        when (billingResult.a) {
            0 -> {
                AppLog.logger.debug("purchase successfull")
                if (purchases != null) {
                    processPurchases(purchases)
                }
            }
            -1 -> {
                // connection to the billing service lost, reconnect
                AppLog.logger.debug("purchase failed: service disconneced ${billingResult.b}")
                startConnection()
            }
            1 -> {
                AppLog.logger.debug("purchase failed: user canceled ${billingResult.b}")
            }
            7 -> {
                // item already owned, refresh the purchases
                AppLog.logger.debug("purchase failed: already owned ${billingResult.b}")
                to.a0_2.r(scope, null, { queryPurchases() }, 3)
            }
            else -> {
                AppLog.logger.debug("purchase failed: with code${billingResult.a} ${billingResult.b}")
            }
        }
    }

    /**
     * Returns a flow of the state of the given SKU.
     */
    fun skuStateFlow(sku: String): s_2 {
        // Throws NullPointerException for a SKU not in inappSkus or subsSkus, because of the
        // non-null assertion on the map lookup.
        return s_2(14, s_2(13, skuStates[sku]!!))
    }

    /**
     * Only SKUs seeded in init can be set; others are logged and ignored.
     */
    fun setSkuState(sku: String, state: SkuState) {
        val skuState = skuStates[sku]
        if (skuState != null) {
            (skuState as u1_2).l(null, state)
        } else {
            AppLog.logger.error("Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.")
        }
    }

    /**
     * Applies the SKU overload to each SKU in the purchase, so a multi-SKU purchase clears all of
     * them.
     */
    fun removeEntitlement(purchase: Purchase) {
        AppLog.logger.debug("removeEntitlement for ${purchase.c()}")
        purchase.c().forEach {
            removeEntitlement(it)
        }
    }

    fun removeEntitlement(sku: String) {
        AppLog.logger.debug("removeEntitlement for $sku")
        setSkuState(sku, SkuState.SKU_STATE_NOT_PURCHASED)
    }

    /**
     * Only code 0 is handled. Details are matched to their holder by the productId field, and for
     * any other code the stored details stay as they were.
     */
    fun onSkuDetailsResponse(billingResult: g0_2) {
        val responseCode = billingResult.a.a
        when (responseCode) {
            0 -> {
                billingResult.b?.forEach { skuDetails ->
                    val sku = skuDetails.b.optString("productId")
                    val skuState = skuDetailsMap[sku]
                    if (skuState != null) {
                        (skuState as u1_2).l(null, skuDetails)
                    } else {
                        AppLog.logger.error("Unknown sku: $sku")
                    }
                }
            }
        }
    }
}

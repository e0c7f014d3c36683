/*
 * Holds the state the purchase code shares: the context, user storage, a supervisor coroutine
 * scope and three shared flows. Construction turns on debug SDK logging and starts a SuspendAction
 * on that scope. Customer info reaches the same SuspendBlock by two routes: a fetch in
 * loadCustomerInfo, or a push through CustomerInfoForwarder. That fetch and
 * syncPurchasesIfConfigured both do nothing until the SDK is configured with a non-anonymous user.
 */
package app.purchases

import android.content.Context
import app.flows.SuspendAction
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import app.boarding.SuspendBlock
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.sync.ContinuationCallback
import vh.UserStorage

class PurchasesManager(@JvmField val context: Context, userStorage: UserStorage) {
    @JvmField
    var appUserId: String? = null

    @JvmField
    val userStorage: UserStorage

    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines launched here.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob())

    /**
     * Each of these flows replays its latest value to a collector that subscribes later.
     */
    @JvmField
    val userIdFlow = MutableSharedFlow<Any?>(1)

    @JvmField
    val customerInfoFlow = MutableSharedFlow<Any?>(1)

    @JvmField
    val syncFlow = MutableSharedFlow<Any?>(1)

    init {
        this.userStorage = userStorage
        Purchases.logLevel = LogLevel.DEBUG
        scope.launch(block = SuspendAction(this, null, 16))
    }

    // Fetches the customer info of a signed-in user and forwards it when the request succeeded.
    suspend fun loadCustomerInfo() {
        val instance = Purchases.Companion
        if (!instance.isConfigured || instance.sharedInstance.isAnonymous) {
            return
        }
        // Suspends until the SDK invokes one of the two callbacks, either of which resumes the
        // continuation with its result; only a CustomerInfoSuccess is passed on.
        val result = suspendCoroutine<Any?> { continuation ->
            instance.sharedInstance.getCustomerInfoWith(
                ContinuationCallback(continuation, 5),
                ContinuationCallback(continuation, 6)
            )
        }
        val outcome = result as CustomerInfoResult
        if (outcome is CustomerInfoSuccess) {
            val customerInfo = outcome.customerInfo
            scope.launch(block = SuspendBlock(19, customerInfo, this, null))
        }
    }

    companion object {

        @JvmStatic
        fun syncPurchasesIfConfigured() {
            val instance = Purchases.Companion
            if (instance.isConfigured && !instance.sharedInstance.isAnonymous) {
                instance.sharedInstance.syncPurchases()
            }
        }
    }
}

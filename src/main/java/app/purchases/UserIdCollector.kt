/*
 * Reacts to each emitted user id. Null is ignored. The first id configures the Purchases SDK for
 * that user, and any id arriving after configuration logs the SDK in as that user instead.
 */
package app.purchases

import app.map.LoginCallback
import com.revenuecat.purchases.DangerousSettings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesAreCompletedBy
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.logInWith
import kotlinx.coroutines.flow.FlowCollector

class UserIdCollector(@JvmField val manager: PurchasesManager) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value != null) {
            val instance = Purchases.Companion
            if (!instance.isConfigured) {
                Purchases.configure(
                    PurchasesConfiguration
                        .Builder(
                            manager.context,
                            "YOUR_REVENUECAT_API_KEY"
                        ).purchasesAreCompletedBy(PurchasesAreCompletedBy.MY_APP)
                        .dangerousSettings(
                            DangerousSettings(false)
                        ).appUserID(value).build()
                )
                // The listener can be set only after configure has created the shared instance;
                // from then on, pushed customer info reaches CustomerInfoForwarder.
                instance.sharedInstance.updatedCustomerInfoListener =
                    CustomerInfoForwarder(manager)
                PurchasesManager.syncPurchasesIfConfigured()
            } else {
                // Success is handled by LoginCallback, and no error callback is supplied here.
                instance.sharedInstance.logInWith(value, onSuccess = LoginCallback(manager))
            }
        }
    }
}

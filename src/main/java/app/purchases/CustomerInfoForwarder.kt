/*
 * Receives customer info pushed by the Purchases SDK and launches, on the manager's scope, the
 * same SuspendBlock that PurchasesManager runs after fetching.
 */
package app.purchases

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import app.boarding.SuspendBlock
import kotlinx.coroutines.launch

class CustomerInfoForwarder(@JvmField val manager: PurchasesManager) : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        manager.scope.launch(block = SuspendBlock(19, customerInfo, manager, null))
    }
}

/*
 * Refreshes billing data through the manager: case 0 loads SKU details and then purchases, and any
 * other case loads purchases only.
 */
package app.billing

class PurchaseQueryJob(private val manager: BillingManager, private val caseId: Int) {

    suspend fun run() {
        if (caseId == 0) {
            manager.querySkuDetails()
            manager.queryPurchases()
        } else {
            manager.queryPurchases()
        }
    }
}

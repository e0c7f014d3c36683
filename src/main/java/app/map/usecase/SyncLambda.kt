/*
 * Keeps purchase state in step with billing: one method forwards purchase updates into the
 * repository, the others refresh local purchases or product details and then touch the remote side
 * when a user id is stored.
 */
package app.map.usecase

internal data class SyncLambda(
    val repository: PurchaseRepository,
) {
    suspend fun collectPurchaseUpdates() {
        // Suspends for as long as the update flow keeps emitting, handing each batch to
        // onPurchasesUpdated.
        repository.androidDataSource.purchaseUpdates.collect { purchases ->
            repository.onPurchasesUpdated(purchases)
        }
    }

    suspend fun invokeSuspend() {
        val androidDataSource = repository.androidDataSource
        // The local query is skipped, not deferred, when the billing client is not ready.
        if (androidDataSource.billingClient.isReady()) {
            androidDataSource.queryPurchases()
        }
        val userId = repository.userStorage.userId
        // Null and blank ids both skip the remote sync.
        if (!userId.isNullOrBlank()) {
            repository.revenueCatDataSource.syncPurchasesIfConfigured()
        }
    }

    suspend fun syncProducts() {
        repository.androidDataSource.queryProductDetails()
        val userId = repository.userStorage.userId
        if (!userId.isNullOrBlank()) {
            repository.revenueCatDataSource.invalidateCustomerInfoCache()
        }
    }
}

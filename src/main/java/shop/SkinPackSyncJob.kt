/*
 * Runs one long-lived purchase-state collection for a skin pack and writes each result into the
 * shop's pack list through SkinPackUpdater. Mode 0 turns entitlement changes into a purchased
 * flag, mode 1 tracks whether the pack's SKU is pending, and other modes push its SKU details.
 */
package shop

import app.map.usecase.PurchaseRepository
import com.galvovel.izurvive.model.SkinPack
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal suspend fun syncSkinPack(mode: Int, manager: PurchaseRepository, pack: SkinPack, shop: SkinShop) {
    when (mode) {
        0 -> {
            // Every mode needs a non-null skuId. Modes other than 0 also need an entry for it in
            // the data source map, or the !! throws.
            val skuId = pack.skuId!!
            manager.userStorage
                .flow()
                .map { it.entitlements }
                .distinctUntilChanged()
                .transformLatest {
                    emit(manager.isPurchased(skuId, it))
                }
                .distinctUntilChanged()
                .collect(SkinPackUpdater(shop, pack, 1))
        }
        1 -> {
            manager.androidDataSource.skuStates[pack.skuId!!]!!
                .filterNotNull()
                .map { it.isPending }
                .collect(SkinPackUpdater(shop, pack, 2))
        }
        else -> {
            manager.androidDataSource.skuDetailsMap[pack.skuId!!]!!
                .filterNotNull()
                .collect(SkinPackUpdater(shop, pack, 3))
        }
    }
}

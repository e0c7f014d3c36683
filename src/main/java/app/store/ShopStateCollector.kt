/*
 * Feeds one shop flow into the fragment's ShopAdapter. Kind 0 takes SkuDetails, which may be null,
 * kind 1 a Boolean subscription flag, and any other kind a list of SkinPack. Each emission
 * overwrites that one adapter field and submits a freshly built list for ListAdapter to diff.
 */
package app.store

import com.android.billingclient.api.SkuDetails
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.shop.ShopFragment
import kotlinx.coroutines.flow.FlowCollector

class ShopStateCollector(
        private val fragment: ShopFragment,
        private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                fragment.shopAdapter.skuDetails = (value as SkuDetails?)
                fragment.shopAdapter.submitList(fragment.shopAdapter.buildItems())
            }
            1 -> {
                // A null or non-Boolean value fails this cast and throws.
                fragment.shopAdapter.isSubscribed = (value as Boolean)
                fragment.shopAdapter.submitList(fragment.shopAdapter.buildItems())
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val data = (value as List<SkinPack>)
                fragment.shopAdapter.skinPacks = data
                fragment.shopAdapter.submitList(fragment.shopAdapter.buildItems())
            }
        }
    }
}

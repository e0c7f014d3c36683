/*
 * Flow collector that rewrites one field of a single pack inside SkinShop.packs each time a value
 * arrives. Mode 0 sets isEntitled, 1 sets isPurchased, 2 sets isPending, and other modes set
 * skuDetails.
 */
package shop

import com.android.billingclient.api.SkuDetails
import com.galvovel.izurvive.model.SkinPack
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SkinPackUpdater(
    private val shop: SkinShop,
    private val pack: SkinPack,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // update retries its lambda if packs changed between the read and the write, so
            // concurrent updaters for different fields of the same pack keep each other's changes.
            0 -> shop.packs.update { packs ->
                packs.map {
                    // Packs are matched by id, and only the matching entry is replaced by a copy.
                    // If no id matches, the new list has the same content. A null or non-Boolean
                    // value makes the Boolean cast throw.
                    if (pack.id == it.id) it.copy(isEntitled = value as Boolean)
                    else it
                }
            }
            1 -> shop.packs.update { packs ->
                packs.map {
                    if (pack.id == it.id) it.copy(isPurchased = value as Boolean)
                    else it
                }
            }
            2 -> shop.packs.update { packs ->
                packs.map {
                    if (pack.id == it.id) it.copy(isPending = value as Boolean)
                    else it
                }
            }
            else -> shop.packs.update { packs ->
                packs.map {
                    // Unlike the Boolean modes, this cast accepts null and stores it as missing
                    // details.
                    if (pack.id == it.id) it.copy(skuDetails = value as SkuDetails?)
                    else it
                }
            }
        }
    }
}

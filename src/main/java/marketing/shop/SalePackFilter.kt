/*
 * Turns each received value into a Boolean for upstream, and mode decides how the value is read.
 */
package marketing.shop

import com.galvovel.izurvive.model.SkinPack
import kotlinx.coroutines.flow.FlowCollector

class SalePackFilter(
    private val upstream: FlowCollector<Boolean>,
    private val marketing: MarketingRepository,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Mode 0 requires a String, throws ClassCastException for anything else, and emits
            // false.
            0 -> {
                value as String
                upstream.emit(false)
            }
            else -> {
                // Other modes emit true only when the sale is active and some unowned pack shares
                // an id with a sale pack. For example, if the only matching pack is owned, this
                // emits false.
                val packs = value as List<SkinPack>
                val activeSale = marketing.activeSale?.takeIf { MarketingRepository.isActive(it) }
                val showBanner =
                    activeSale != null &&
                        packs.any { skinPack: SkinPack ->
                                !skinPack.isOwned && activeSale.packs.any { it.id == skinPack.id }
                            }
                upstream.emit(showBanner)
            }
        }
    }
}

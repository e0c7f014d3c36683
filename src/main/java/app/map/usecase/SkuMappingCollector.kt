/*
 * Wraps flow collectors for one product id. One turns a Boolean into that id or null. The other
 * renames store ids in a received set to app SKU ids, then reports whether the set holds the id.
 */
package app.map.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class SkuMappingCollector<T>(
    private val upstream: FlowCollector<String?>,
    private val productId: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as Boolean) {
            upstream.emit(if (this) productId else null)
        }
    }
}

internal class SkuContainsCollector<T0>(
    private val upstream: FlowCollector<Boolean>,
    private val productId: String,
) : FlowCollector<T0> {
    override suspend fun emit(value: T0) {
        with(value as Set<String>) {
            // Store product ids are translated to the app's SKU ids before the lookup.
            val mappedSkus = map {
                // Ids missing from this table pass through unchanged, so ids already in SKU form
                // still match.
                when (it) {
                    "com.galvovel.izurvive.tactical_pack" -> "sku.pack.tactical"
                    "com.galvovel.izurvive.playstyle_pack" -> "sku.pack.playstyle"
                    "com.galvovel.iZurvive.AdRemoval" -> "sku.advertisement.removal"
                    "com.galvovel.izurvive.premium_subscription" -> "premium_subscription"
                    else -> it
                }
            }

            // Example: a set holding the ad-removal store id emits true when productId is
            // sku.advertisement.removal.
            upstream.emit(mappedSkus.contains(productId))
        }
    }
}

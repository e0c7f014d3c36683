/*
 * Turns each upstream MapData into another value and emits it downstream, the branch fixed by
 * collectorId. Id 0 derives a shop banner state from the view model's marketing repository, and
 * any other id loads the loot wiki for the map's wiki assets. A null MapData short-circuits to
 * EmptyState or a null wiki.
 */
package app.map

import app.wiki.WikiRepository
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.SkinPack
import iz.dayzkit.LootWiki
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Maps each emitted [MapData] to shop banner state or loot wiki, selected by [collectorId]. */
class MapDataFlowCollector(
    val downstream: FlowCollector<Any?>,
    val viewModel: LootViewModel,
    val collectorId: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (collectorId) {
            0 -> {
                val marketingRepository = viewModel.marketingRepository
                val data = value as MapData?
                var bannerState: ShopBannerState = EmptyState
                if (data != null) {
                    // All three queries run before choosing; the first hit wins in order
                    // promotion, new skin pack, nudge, and with none the banner stays EmptyState.
                    val promotion = marketingRepository.getPromotion()
                    val skinPack: SkinPack? = marketingRepository.getNewSkinPack()
                    val nudge: Boolean = marketingRepository.shouldNudgeShop()
                    if (promotion != null) {
                        bannerState = ShopBannerPromo(promotion)
                    } else if (skinPack != null) {
                        bannerState = NewPack(skinPack)
                    } else if (nudge) {
                        bannerState = ShopBannerNudge
                    }
                }
                downstream.emit(bannerState)
            }
            else -> {
                val data = value as MapData?
                val lootWiki: LootWiki?
                if (data == null) {
                    lootWiki = null
                } else {
                    // The cast throws if the supplier holds anything other than a WikiRepository.
                    val repository = viewModel.wikiSupplier.value as WikiRepository
                    val wikiAssetsName = data.wikiAssetsName
                    // withContext suspends until the load finishes on the repository's dispatcher,
                    // and the downstream emit then runs back in the collector's own context.
                    lootWiki = withContext(repository.dispatcher) {
                        repository.loadLootWiki(wikiAssetsName)
                    }
                }
                downstream.emit(lootWiki)
            }
        }
    }
}

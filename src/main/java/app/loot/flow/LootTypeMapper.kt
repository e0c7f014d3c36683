/*
 * Turns each Boolean from an upstream flow into one of four loot-type items, chosen by mode: 0
 * animal, 1 nature, 2 area, any other value infected. Entity, category, count, tier and secondary
 * types are fixed at construction, so only the Boolean differs between emissions. The image URL is
 * rebuilt through LootMarkerRenderer.getLootItemImageUrl on each call.
 */
package app.loot.flow

import androidx.appcompat.widget.t3
import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.InfectedLootItemEntity
import com.galvovel.izurvive.model.InfectedLootTypeItem
import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * lootItem must match the entity type for mode, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
class LootTypeMapper(
    private val downstream: FlowCollector<Any?>,
    private val lootItem: Any,
    private val category: String,
    private val count: Int,
    private val tier: Int,
    private val secondaryTypes: List<String>,
    private val owner: t3,
    private val mode: Int
) : FlowCollector<Boolean> {
    /**
     * The call suspends until downstream accepts the built item, so upstream emission waits on the
     * downstream collector.
     */
    override suspend fun emit(value: Boolean) {
        when (mode) {
            0 -> {
                val animal = lootItem as AnimalLootItemEntity
                // secondaryTypes is cast to ArrayList here and in the area and infected branches,
                // which throws ClassCastException if another List type was passed in.
                downstream.emit(
                    AnimalLootTypeItem(
                        animal.name,
                        category,
                        animal.zIndex,
                        count,
                        tier,
                        value,
                        secondaryTypes as ArrayList<String>,
                        (owner.f as LootMarkerRenderer).getLootItemImageUrl(
                            animal.name
                        )
                    )
                )
            }

            1 -> {
                val nature = lootItem as NatureLootItemEntity
                // The nature item takes secondaryTypes as given, without the ArrayList cast.
                downstream.emit(
                    NatureLootTypeItem(
                        nature.name,
                        category,
                        nature.zIndex,
                        count,
                        tier,
                        value,
                        secondaryTypes,
                        (owner.f as LootMarkerRenderer).getLootItemImageUrl(
                            nature.name
                        )
                    )
                )
            }

            2 -> {
                val area = lootItem as AreaLootItemEntity
                downstream.emit(
                    AreaLootTypeItem(
                        area.name,
                        category,
                        area.zIndex,
                        count,
                        tier,
                        value,
                        secondaryTypes as ArrayList<String>,
                        (owner.f as LootMarkerRenderer).getLootItemImageUrl(
                            area.name
                        )
                    )
                )
            }

            else -> {
                // Every mode other than 0, 1 and 2 lands here, so lootItem must then be an
                // InfectedLootItemEntity.
                val infected = lootItem as InfectedLootItemEntity
                downstream.emit(
                    InfectedLootTypeItem(
                        infected.name,
                        category,
                        infected.zIndex,
                        count,
                        tier,
                        value,
                        secondaryTypes as ArrayList<String>,
                        (owner.f as LootMarkerRenderer).getLootItemImageUrl(
                            infected.name
                        )
                    )
                )
            }
        }
    }
}

/*
 * Turns each Boolean from an upstream flow into an EventLootTypeItem for the downstream collector.
 * Entity fields and constructor values are fixed when the mapper is built, so only the Boolean
 * differs between emissions.
 */
package app.loot.flow

import androidx.appcompat.widget.t3
import com.galvovel.izurvive.model.EventLootItemEntity
import com.galvovel.izurvive.model.EventLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

class EventLootMapper(
    private val downstream: FlowCollector<EventLootTypeItem>,
    private val lootItem: EventLootItemEntity,
    private val category: String,
    private val count: Int,
    private val tier: Int,
    private val secondaryTypes: ArrayList<String>,
    private val tags: List<String>,
    private val owner: t3
) : FlowCollector<Boolean> {
    /**
     * Builds a fresh item on every call and rebuilds the image URL each time; the cast of owner.f
     * to LootMarkerRenderer throws ClassCastException if it holds anything else.
     */
    override suspend fun emit(value: Boolean): Unit =
        downstream.emit(
            EventLootTypeItem(
                lootItem.name,
                category,
                lootItem.zIndex,
                count,
                tier,
                value,
                lootItem.secondary,
                lootItem.secondaryDisplayName,
                lootItem.secondaryObjects,
                secondaryTypes,
                tags,
                lootItem.positions,
                (owner.f as LootMarkerRenderer).getLootItemImageUrl(lootItem.name)
            )
        )
}

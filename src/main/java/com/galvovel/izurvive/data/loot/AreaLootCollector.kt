/*
 * Turns each Boolean from an upstream flow into an AreaLootTypeItem and forwards it downstream.
 * Each flag yields exactly one item carrying that flag as its enabled state.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

class AreaLootCollector(
    private val collector: FlowCollector<AreaLootTypeItem>,
    private val entity: AreaLootItemEntity,
    private val label: String,
    private val width: Int,
    private val height: Int,
    private val types: List<AreaLootTypeItem>,
    private val repository: LootRepository
) : FlowCollector<Boolean> {
    /**
     * Name and zIndex come from the entity, while label, size and types come from the constructor.
     * The resource lookup runs again on every emission.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(
            AreaLootTypeItem(
                name = entity.name,
                label = label,
                zIndex = entity.zIndex,
                width = width,
                height = height,
                enabled = value,
                types = types,
                resource = repository.lootResourceProvider.getResource(entity.name)
            )
        )
    }
}

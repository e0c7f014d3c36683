/*
 * Turns each Boolean from an upstream flow into a NatureLootTypeItem and forwards it downstream.
 * Each flag yields exactly one item carrying that flag as its enabled state.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

class NatureLootCollector(
    private val collector: FlowCollector<NatureLootTypeItem>,
    private val entity: NatureLootItemEntity,
    private val label: String,
    private val width: Int,
    private val height: Int,
    private val types: List<NatureLootTypeItem>,
    private val repository: LootRepository
) : FlowCollector<Boolean> {
    /**
     * Name and zIndex come from the entity, while label, size and types come from the constructor.
     * The resource is fetched again for every emitted flag.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(
            NatureLootTypeItem(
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

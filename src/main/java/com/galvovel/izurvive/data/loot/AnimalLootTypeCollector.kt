/*
 * Turns each enabled flag it receives into an animal loot type item and forwards it to the wrapped
 * collector, adapting a Boolean flow into an item flow.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootObject
import com.galvovel.izurvive.model.AnimalLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

class AnimalLootTypeCollector(
    private val collector: FlowCollector<AnimalLootTypeItem>,
    private val entity: AnimalLootItemEntity,
    private val label: String,
    private val iconRes: Int,
    private val colorRes: Int,
    private val types: List<AnimalLootObject>,
    private val repository: LootRepository
) : FlowCollector<Boolean> {
    override suspend fun emit(isEnabled: Boolean) {
        // The image URL is rebuilt from the entity name on every emit, and all other fields are
        // passed through unchanged from the constructor.
        collector.emit(
            AnimalLootTypeItem(
                entity.name, 
                label, 
                entity.zIndex, 
                iconRes, 
                colorRes, 
                isEnabled, 
                types, 
                repository.lootResourceProvider.buildImageUrl(entity.name)
            )
        )
    }
}

/*
 * Turns animal loot entities into one flow of display items: each entity goes through the
 * repository under the category's name, and the per-item flows are merged.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AnimalLootTypeMapper(private val repository: LootRepository, private val category: LootCategoryItemEntity<*>) {
    suspend operator fun invoke(items: List<AnimalLootItemEntity>): Flow<List<AnimalLootTypeItem>> {
        // Emits once every item's flow has emitted, keeping input order and re-emitting when any
        // item changes; an empty list emits nothing.
        return combine(
            items.map { repository.convertAnimalLoot(category.name, it) }
        ) { animalFlow: Array<AnimalLootTypeItem> ->
            animalFlow.toList()
        }
    }
}

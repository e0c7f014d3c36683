/*
 * Maps event loot entities to a single flow of event items: the repository converts each entity,
 * tagged with this category's name, and the resulting flows are combined.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.EventLootItemEntity
import com.galvovel.izurvive.model.EventLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class EventLootTypeMapper(private val repository: LootRepository, private val category: LootCategoryItemEntity<*>) {
    suspend operator fun invoke(items: List<EventLootItemEntity>): Flow<List<EventLootTypeItem>> {
        // Each emission is a fresh list in the same order as the input, and later emissions follow
        // updates from any one item's flow.
        return combine(
            items.map { repository.convertEventLoot(category.name, it) }) { eventFlow: Array<EventLootTypeItem> ->
            eventFlow.toList()
        }
    }
}

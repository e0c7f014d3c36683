/*
 * Merges the per-entity loot type flows of one area category into a single flow that emits the
 * whole list whenever any entity's item changes.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class AreaLootTypesMapper(
    private val repository: LootRepository,
    private val category: LootCategoryItemEntity<*>
) : suspend (List<AreaLootItemEntity>) -> Flow<List<AreaLootTypeItem>> {
    override suspend fun invoke(items: List<AreaLootItemEntity>): Flow<List<AreaLootTypeItem>> {
        val flows = items.map { repository.convertAreaLoot(category.name, it) }
        // combine waits until every source has emitted once, and the list keeps the order of
        // items, so [A, B] yields [a1, b1] and then [a2, b1] when A updates.
        return combine(*flows.toTypedArray()) { it }.map { it.toList() }
    }
}

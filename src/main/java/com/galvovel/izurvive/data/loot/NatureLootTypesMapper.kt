/*
 * Builds one flow of nature loot type item lists for a category by asking the repository for one
 * flow per entity and then merging those flows.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.LootCategoryItemEntity
import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// Combines the type item flows of all nature loot entities into one flow of lists
class NatureLootTypesMapper(
    private val repository: LootRepository,
    private val category: LootCategoryItemEntity<*>
) : suspend (List<NatureLootItemEntity>) -> Flow<List<NatureLootTypeItem>> {
    override suspend fun invoke(items: List<NatureLootItemEntity>): Flow<List<NatureLootTypeItem>> {
        // Each list keeps the order of items and is re-emitted in full when any source changes,
        // but only after every source has emitted at least once.
        return items.map { repository.convertNatureLoot(category.name, it) }
            .toTypedArray()
            .let { flows -> combine(*flows) { it } }
            .map { it.toList() }
    }
}

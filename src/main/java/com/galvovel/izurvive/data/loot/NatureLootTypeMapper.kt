/*
 * Builds one flow of nature loot items from the given entities, asking the repository to convert
 * each one under this category's name and merging the results.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.LootCategoryItemEntity
import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class NatureLootTypeMapper(private val repository: LootRepository, private val category: LootCategoryItemEntity<*>) {
    suspend operator fun invoke(items: List<NatureLootItemEntity>): Flow<List<NatureLootTypeItem>> {
        // The conversion calls run when invoke runs, not when the flow is collected; the combined
        // array becomes the list that is emitted.
        return combine(
            items.map { repository.convertNatureLoot(category.name, it) }
        ) { natureFlow: Array<NatureLootTypeItem> ->
            natureFlow.toList()
        }
    }
}

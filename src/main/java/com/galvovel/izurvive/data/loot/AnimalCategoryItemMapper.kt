/*
 * Builds the LootCategoryItem for one animal category. It pairs the entity's name and a display
 * label with the current enabled flag and the mapped type items.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AnimalLootItemEntity
import com.galvovel.izurvive.model.AnimalLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity

class AnimalCategoryItemMapper(
    private val entity: LootCategoryItemEntity<AnimalLootItemEntity>,
    private val label: String
) {
    /**
     * The parameter order matches the combine call that uses it: the enabled flag first, then the
     * type list.
     */
    suspend fun createItem(enabled: Boolean, types: List<AnimalLootTypeItem>): LootCategoryItem {
        return LootCategoryItem(
            category = entity.name,
            items = types,
            name = label,
            enabled = enabled
        )
    }
}

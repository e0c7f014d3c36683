/*
 * Builds the LootCategoryItem for one area category. It pairs the entity's name and a display
 * label with the current enabled flag and the mapped area type items.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.AreaLootItemEntity
import com.galvovel.izurvive.model.AreaLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity

class AreaCategoryItemMapper(
    private val entity: LootCategoryItemEntity<AreaLootItemEntity>,
    private val label: String
) {
    /**
     * The parameter order matches the combine call that uses it: the enabled flag first, then the
     * type list.
     */
    suspend fun createItem(enabled: Boolean, types: List<AreaLootTypeItem>): LootCategoryItem {
        return LootCategoryItem(
            category = entity.name,
            items = types,
            name = label,
            enabled = enabled
        )
    }
}

/*
 * Builds a static-loot LootCategoryItem by combining a stored category entity and its key with the
 * enabled flag and static items given per call.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import com.galvovel.izurvive.model.StaticLootItemEntity
import com.galvovel.izurvive.model.StaticLootTypeItem

private class StaticLootCategoryResult(
    private val entity: LootCategoryItemEntity<StaticLootItemEntity>,
    private val categoryKey: String
) {
    /**
     * Reads only the entity's name; items and isEnabled go into the result unchanged.
     */
    suspend fun createResult(isEnabled: Boolean, items: List<StaticLootTypeItem>) = LootCategoryItem(
        entity.name,
        items,
        categoryKey,
        isEnabled
    )
}

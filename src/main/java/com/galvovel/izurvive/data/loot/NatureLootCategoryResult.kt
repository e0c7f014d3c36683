/*
 * Builds a nature-loot LootCategoryItem from a stored category entity and its key, with the
 * enabled flag and nature items supplied per call.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity
import com.galvovel.izurvive.model.NatureLootItemEntity
import com.galvovel.izurvive.model.NatureLootTypeItem

private class NatureLootCategoryResult(
    private val entity: LootCategoryItemEntity<NatureLootItemEntity>,
    private val categoryKey: String
) {
    /**
     * Takes only the name from the entity; the items and the flag are passed through unchanged.
     */
    suspend fun createResult(isEnabled: Boolean, items: List<NatureLootTypeItem>) = LootCategoryItem(
        entity.name,
        items,
        categoryKey,
        isEnabled
    )
}

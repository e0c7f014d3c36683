/*
 * Builds an event-loot LootCategoryItem from a stored category entity and its key, taking the
 * enabled flag and items per call.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.EventLootItemEntity
import com.galvovel.izurvive.model.EventLootTypeItem
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootCategoryItemEntity

private class EventsLootCategoryResult(
    private val entity: LootCategoryItemEntity<EventLootItemEntity>,
    private val categoryKey: String
) {
    /**
     * Only the name is read from the entity; items and isEnabled pass through as given.
     */
    suspend fun createResult(isEnabled: Boolean, items: List<EventLootTypeItem>) = LootCategoryItem(
        entity.name,
        items,
        categoryKey,
        isEnabled
    )
}

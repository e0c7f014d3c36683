/*
 * Narrows the loot item to EventLootTypeItem and passes both values to LootDetailedObject.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class EventLootDetailedObject(
    override val item: EventLootTypeItem,
    override val position: GeoPoint
) : LootDetailedObject(item, position)

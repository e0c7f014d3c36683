/*
 * Extends LootDetailedObject with the infected loot object, narrowing item to InfectedLootTypeItem
 * while still passing item and position up.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class InfectedLootDetailedObject(
    override val item: InfectedLootTypeItem,
    val obj: InfectedLootObject,
    override val position: GeoPoint,
) : LootDetailedObject(item, position)

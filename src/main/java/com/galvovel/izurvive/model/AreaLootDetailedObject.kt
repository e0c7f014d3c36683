/*
 * Links an area loot object to its type item, passing the position from positionRadius to
 * LootDetailedObject.
 */
package com.galvovel.izurvive.model

data class AreaLootDetailedObject(override val item : AreaLootTypeItem, val obj  : AreaLootObject, val positionRadius: PositionRadius) : LootDetailedObject(item, positionRadius.position)

/*
 * Ties one animal loot object to its type item and a map point.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class AnimalLootDetailedObject(override val item : AnimalLootTypeItem, val obj  : AnimalLootObject, override val position: GeoPoint) : LootDetailedObject(item, position)

/*
 * Sealed root that pairs a loot item with its map position.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

sealed class LootDetailedObject(open val item: LootTypeItem, open val position: GeoPoint)

/*
 * Narrows a detailed loot object to a nature loot item and its position.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class NatureLootDetailedObject(
    override val item: NatureLootTypeItem,
    override val position: GeoPoint,
) : LootDetailedObject(item, position)

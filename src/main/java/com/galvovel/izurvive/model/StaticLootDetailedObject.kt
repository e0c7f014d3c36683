/*
 * A detailed loot entry that ties one static loot object to a position and adds optional tier
 * display data.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class StaticLootDetailedObject(
    override val item: StaticLootTypeItem,
    val obj: StaticLootObject,
    override val position: GeoPoint,
    val positionUsages: List<String>?,
    val tier: Int?,
    val tierColor: String?,
    val tierDisplayName: String?
) : LootDetailedObject(item, position) {

    /**
     * Position usages come first, and a null list counts as empty.
     */
    val usages: List<String>
        get() = (positionUsages ?: emptyList()) + obj.usages
}

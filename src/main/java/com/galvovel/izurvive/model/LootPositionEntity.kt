/*
 * Records a loot spot position with an optional tier and usages.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class LootPositionEntity(
    val position: GeoPoint,
    val tier: Int?,
    val usages: List<String>?
)

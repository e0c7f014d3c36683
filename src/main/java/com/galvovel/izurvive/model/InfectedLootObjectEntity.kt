/*
 * Matches InfectedLootObject field for field, but its sub-objects are InfectedLootSubObjectEntity
 * values, which carry no image URL.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class InfectedLootObjectEntity(
    val name: String,
    val displayName: String,
    val objects: List<InfectedLootSubObjectEntity>,
    val positions: List<GeoPoint>,
)

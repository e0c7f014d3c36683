/*
 * Describes an infected loot object by name and display name, with its sub-objects and map
 * positions.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class InfectedLootObject(
    val name: String,
    val displayName: String,
    val objects: List<InfectedLootSubObject>,
    val positions: List<GeoPoint>,
)

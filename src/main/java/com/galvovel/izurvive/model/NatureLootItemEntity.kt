/*
 * Groups a named nature loot kind with its z-index and all its positions.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class NatureLootItemEntity(
    val name: String,
    val zIndex: Int,
    val positions: List<GeoPoint>,
)

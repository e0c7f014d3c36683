package com.galvovel.izurvive.model

import app.flow2.e_2
import org.osmdroid.util.GeoPoint
import xk.i

/**
 * Only the two annotated fields default to null; secondary and subobjects must be passed
 * explicitly.
 */
data class EventLootItemEntity(
    val name: String,
    val zIndex: Int,
    val secondary: String?,
    @field:e_2 @i(ignore = true) val secondaryDisplayName: String? = null,
    @field:e_2 @i(ignore = true) val secondaryObjects: List<String>? = null,
    val objects: List<EventLootObjectEntity>,
    val subobjects: List<EventLootObjectEntity>?,
    val positions: List<GeoPoint>
)

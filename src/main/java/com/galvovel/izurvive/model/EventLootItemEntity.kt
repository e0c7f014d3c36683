/*
 * Describes an event loot item with its objects, optional subobjects and map positions.
 */
package com.galvovel.izurvive.model

import androidx.room.Ignore
import org.osmdroid.util.GeoPoint
import com.squareup.moshi.Json

/**
 * Room's Ignore and Moshi's ignore skip secondaryDisplayName and secondaryObjects, so both are
 * neither stored nor parsed and default to null.
 */
data class EventLootItemEntity(
    val name: String,
    val zIndex: Int,
    val secondary: String?,
    @field:Ignore @Json(ignore = true) val secondaryDisplayName: String? = null,
    @field:Ignore @Json(ignore = true) val secondaryObjects: List<String>? = null,
    val objects: List<EventLootObjectEntity>,
    val subobjects: List<EventLootObjectEntity>?,
    val positions: List<GeoPoint>
)

/*
 * Describes an event loot category as a data class that passes its six shared display fields to
 * LootTypeItem and adds secondary grouping, event objects and map positions.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class EventLootTypeItem(
    override val type : String,
    override val name : String,
    override val zIndex : Int,
    override val iconResId : Int,
    override val simpleIconResId :  Int,
    override val enabled : Boolean,
    val secondary : String?,
    val secondaryDisplayName : String?,
    val secondaryObjects: List<String>?,
    val objects : List<EventLootObject>,
    val subobjects : List<EventLootObject>?,
    val positions : List<GeoPoint>,
    val imageUrl : String
) : LootTypeItem(type, name, zIndex, iconResId, simpleIconResId, enabled)

/*
 * Describes a circle marker by its center GeoPoint, radius, and stroke and fill colors kept as
 * strings, while ShapeMarker receives its identity, group and note.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

/**
 * Only name has a default; note must still be passed, even as null.
 */
data class CircleMarker(
    override val id: Long,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val name: String? = null,
    override val note: String?,
    val strokeColor: String,
    val fillColor: String,
    val coordinate: GeoPoint,
    val radius: Double,
): ShapeMarker(id, group, mapNotaId, creatorMembership, name, note)

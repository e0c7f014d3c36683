/*
 * Models a line drawn on the map as an ordered list of points with a stroke colour, and passes the
 * shared marker fields up to ShapeMarker.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class PolylineMarker(
    override val id: Long,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val name: String? = null,
    override val note: String?,
    val strokeColor: String,
    val coordinates: List<GeoPoint>
) : ShapeMarker(
    id = id,
    group = group,
    mapNotaId = mapNotaId,
    creatorMembership = creatorMembership,
    name = name,
    note = note,
)

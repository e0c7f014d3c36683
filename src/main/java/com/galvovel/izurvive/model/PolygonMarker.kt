/*
 * Polygon shape marker that adds stroke and fill colours and an ordered list of GeoPoint vertices
 * to ShapeMarker's fields.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

/**
 * Each override is also forwarded to ShapeMarker's constructor; name defaults to null when
 * omitted.
 */
data class PolygonMarker(
    override val id: Long,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    override val name: String? = null,
    override val note: String?,
    val strokeColor: String,
    val fillColor: String,
    val coordinates: List<GeoPoint>
) : ShapeMarker(
    id = id,
    group = group,
    mapNotaId = mapNotaId,
    creatorMembership = creatorMembership,
    name = name,
    note = note
)

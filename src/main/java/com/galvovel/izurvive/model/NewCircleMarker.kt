/*
 * Describes a circle shape for a group and mapNotaId, set by centre coordinate, radius and colour
 * strings.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

/**
 * name defaults to null, but note must always be passed, even as null.
 */
data class NewCircleMarker(
    override val group: Group,
    override val mapNotaId: Long,
    val name: String? = null,
    val note: String?,
    val strokeColor: String,
    val fillColor: String,
    val coordinate: GeoPoint,
    val radius: Double
) : NewShapeMarker(group, mapNotaId)

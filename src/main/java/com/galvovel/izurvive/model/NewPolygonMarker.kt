/*
 * Describes a polygon shape drawn through a list of points, with stroke and fill colour strings.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

/**
 * The order of coordinates sets the outline.
 */
data class NewPolygonMarker(
    override val group: Group,
    override val mapNotaId: Long,
    val name:String? = null,
    val note: String?,
    val strokeColor: String,
    val fillColor: String,
    val coordinates: List<GeoPoint>
) : NewShapeMarker(group, mapNotaId)

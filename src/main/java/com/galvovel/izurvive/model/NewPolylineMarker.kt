/*
 * Describes an open line through ordered points, with only a stroke colour because it has no fill.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class NewPolylineMarker(
    override val group: Group,
    override val mapNotaId: Long,
    val name: String? = null,
    val note: String?,
    val strokeColor: String,
    val coordinates: List<GeoPoint>
) : NewShapeMarker(group, mapNotaId)

/*
 * Bundles separate lists of position, polyline, polygon and circle markers into one value.
 */
package com.galvovel.izurvive.model

data class GroupedMarkers(
    val positions: List<PositionMarker>,
    val polylines: List<PolylineMarker>,
    val polygons: List<PolygonMarker>,
    val circles: List<CircleMarker>
)

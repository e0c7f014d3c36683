package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker

/**
 * The edit marker and distance measure are null when absent. Equality compares every list element
 * by element.
 */
data class MarkersSummary(
    val positionMarkers: List<PositionMarker>,
    val polylineMarkers: List<PolylineMarker>,
    val polygonMarkers: List<PolygonMarker>,
    val circleMarkers: List<CircleMarker>,
    val editShapeMarker: EditShapeMarker?,
    val distanceMeasure: DistanceMeasure?,
)

/*
 * An immutable snapshot of every marker list by kind, plus the marker being edited, the position
 * being dragged and an optional distance measure; nullable fields mean none is active.
 */
package app.mapedit

import app.coroutine.ColorUtils
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker

data class MarkersSummary(
    val positionMarkers: List<PositionMarker>,
    val polylineMarkers: List<PolylineMarker>,
    val polygonMarkers: List<PolygonMarker>,
    val circleMarkers: List<CircleMarker>,
    val editMarker: ColorUtils?,
    val dragPositionMarker: PositionMarker?,
    val distanceMeasure: DistanceMeasure?
)

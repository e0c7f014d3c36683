package app.mapshape

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * Edits the points of [polyline]. Mode 0 receives (point, index) and removes the point at index;
 * mode 1 receives (index, new position), moves that point and selects it;
 * any other mode receives (index, new position), moves that point and clears the selection.
 */
class PointEditAction(
    private val polyline: EditablePolyline,
    private val onPointsChanged: (EditablePolyline, List<GeoPoint>) -> Unit,
    private val mode: Int
) : (MapView, Any, Any) -> Unit {
    override fun invoke(mapView: MapView, first: Any, second: Any) {
        when (mode) {
            0 -> {  // Remove point
                // Here the index is the second argument and the point in first is not read. A
                // non-Int argument throws ClassCastException.
                val idx = second as Int
                // An index outside the list matches no element, so the points stay unchanged.
                val newPoints = polyline.actualPoints.filterIndexed { i, _ -> i != idx }
                polyline.setPoints(newPoints)
                mapView.invalidate()
                // The callback gets a copy of the points as stored after setPoints, not newPoints
                // itself.
                onPointsChanged(polyline, polyline.actualPoints.toList())
            }
            1 -> {  // Move point and select it
                val idx = first as Int
                val newGeoPoint = second as GeoPoint
                // The selection is set even when idx matches no point.
                polyline.selectedIndex = idx
                val newPoints = polyline.actualPoints.mapIndexed { i, p -> if (i == idx) newGeoPoint else p }
                polyline.setPoints(newPoints)
                mapView.invalidate()
                onPointsChanged(polyline, polyline.actualPoints.toList())
            }
            else -> {  // Move point and clear the selection
                val idx = first as Int
                val newGeoPoint = second as GeoPoint
                polyline.selectedIndex = null
                val newPoints = polyline.actualPoints.mapIndexed { i, p -> if (i == idx) newGeoPoint else p }
                polyline.setPoints(newPoints)
                mapView.invalidate()
                onPointsChanged(polyline, polyline.actualPoints.toList())
            }
        }
    }
}

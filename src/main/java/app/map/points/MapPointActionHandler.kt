/*
 * Edits the points of an EditablePolygonOverlay in answer to map callbacks whose first argument is
 * the MapView. kind picks the action. With 0, the point at the index in the third argument is
 * removed. With 1, the point at the index in the second argument is replaced by the GeoPoint in
 * the third and selected. Any other kind replaces the point the same way but clears the selection.
 * Each action sets the new list, redraws the map and passes a copy of the points to
 * onPointsChanged.
 */
package app.map.points

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class MapPointActionHandler(
    private val pointModel: EditablePolygonOverlay,
    private val onPointsChanged: (EditablePolygonOverlay, List<GeoPoint>) -> Unit,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val mapView = p1 as MapView
        when (kind) {

            // Remove the point at the given index
            0 -> {
                // Example: index 1 of [A, B, C] leaves [A, C]; an index outside the list removes
                // nothing.
                val index = p3 as Int
                pointModel.setPoints(
                    pointModel.actualPoints
                        .filterIndexed { i, _ -> i != index }
                )
                mapView.invalidate()
                // toList gives the callback its own list rather than the overlay's.
                onPointsChanged(pointModel, pointModel.actualPoints.toList())
            }

            // Move the point and keep it selected
            1 -> {
                val index = p2 as Int
                val newPoint = p3 as GeoPoint
                // An index outside the list still becomes the selection, though no point is
                // replaced.
                pointModel.selectedIndex = index
                pointModel.setPoints(
                    pointModel.actualPoints
                        .mapIndexed { i, point -> if (i == index) newPoint else point }
                )
                mapView.invalidate()
                onPointsChanged(pointModel, pointModel.actualPoints.toList())
            }

            // Move the point and clear the selection
            else -> {
                val index = p2 as Int
                val newPoint = p3 as GeoPoint
                // Unlike kind 1, the moved point ends up unselected.
                pointModel.selectedIndex = null
                pointModel.setPoints(
                    pointModel.actualPoints
                        .mapIndexed { i, point -> if (i == index) newPoint else point }
                )
                mapView.invalidate()
                onPointsChanged(pointModel, pointModel.actualPoints.toList())
            }
        }
    }
}

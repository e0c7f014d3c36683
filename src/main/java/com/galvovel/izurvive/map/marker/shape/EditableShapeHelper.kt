/*
 * Turns raw map gestures into edits of a point list, using pixel distance on screen to match
 * touches to points. The owner supplies callbacks for each outcome and passes in the current
 * points on every call, because this class keeps only gesture state, not the shape. Its three
 * handlers share selectedIndex, dragging and downPoint: a down or long press selects a point,
 * moves drag it, and the up ends the drag and clears the selection. Nothing happens until the
 * owner sets isEdited, except that a single tap can ask to start an edit.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Point
import android.view.MotionEvent
import com.galvovel.izurvive.ui.util.distance
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class EditableShapeHelper(
    private val dragStartMode: DragStartMode = DragStartMode.ON_DOWN,
    private val touchThreshold: Int,
    private val clickPointNoEdit: (mapView: MapView, point: GeoPoint, index: Int) -> Boolean,
    private val clickPoint: (mapView: MapView, point: GeoPoint, index: Int) -> Unit,
    private val clickLocation: (mapView: MapView, point: GeoPoint) -> Unit,
    private val drag: (mapView: MapView, index: Int, point: GeoPoint) -> Unit,
    private val dragEnd: (mapView: MapView, index: Int, point: GeoPoint) -> Unit
) {
    /**
     * ON_DOWN selects on touch-down and starts dragging after the finger has moved far enough;
     * ON_LONG_PRESS selects and starts dragging on a long press.
     */
    enum class DragStartMode { ON_DOWN, ON_LONG_PRESS }

    var isEdited = false

    /**
     * -1 means no point is selected; any other value is an index into the points list passed with
     * the current gesture.
     */
    private var selectedIndex = -1
    private var dragging = false
    private var downPoint: Point? = null

    /**
     * Keeps a dropped or added point inside the visible map bounds, so it cannot be placed
     * off-screen.
     */
    private fun clampToBox(point: GeoPoint, box: BoundingBox): GeoPoint =
        GeoPoint(
            point.latitude.coerceIn(box.latSouth, box.latNorth),
            point.longitude.coerceIn(box.lonWest, box.lonEast)
        )

    /**
     * Returns the closest point within touchThreshold pixels, or null when none is that close or
     * the list is empty.
     */
    private fun findNearestPoint(mapView: MapView, points: List<GeoPoint>, offset: Point): GeoPoint? =
        points
            .map { point ->
                point to offset.distance(mapView.projection.toPixels(point, null))
            }
            .filter { it.second <= touchThreshold }
            .minByOrNull { it.second }
            ?.first

    fun handleLongPress(event: MotionEvent, mapView: MapView, points: List<GeoPoint>): Boolean {
        if((isEdited) && (dragStartMode == DragStartMode.ON_LONG_PRESS)) {
            val offset = Point(event.x.toInt(), event.y.toInt())
            findNearestPoint(mapView, points, offset)?.let { point ->
                selectedIndex = points.indexOf(point)
                dragging = true
                return true
            }
        }
        return false
    }

    fun handleSingleTap(event: MotionEvent, mapView: MapView, points: List<GeoPoint>): Boolean {
        val offset = Point(event.x.toInt(), event.y.toInt())

        val point = findNearestPoint(mapView, points, offset)
        // When not editing, a tap away from every point returns false and so is not consumed.
        if(!isEdited) {
            // Not editing, check if we should start edit
            if(point != null) {
                val index = points.indexOf(point)
                return clickPointNoEdit(mapView, point, index)
            }
        } else {
            // Editing
            if(point != null) {
                clickPoint(mapView, point, points.indexOf(point))
            } else {
                // A tap on an empty spot becomes a new geographic location, which is clamped
                // before it is handed on.
                val pixelPoint = mapView.projection.fromPixels(offset.x, offset.y) as GeoPoint
                clickLocation(mapView, clampToBox(pixelPoint, mapView.boundingBox))
            }
            // While editing, every single tap is consumed, whether or not it hits a point.
            return true
        }
        return false
    }

    fun handleTouch(event: MotionEvent, mapView: MapView, points: List<GeoPoint>): Boolean {
        if(!isEdited) return false

        val action = event.action
        val projection = mapView.projection
        val offset = Point(event.x.toInt(), event.y.toInt())

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Each new gesture resets the selection. In ON_LONG_PRESS mode the long press
                // comes after this down event, so the state it sets survives.
                selectedIndex = -1
                dragging = false
                if (dragStartMode == DragStartMode.ON_DOWN) {
                    findNearestPoint(mapView, points, offset)?.let { point ->
                        selectedIndex = points.indexOf(point)
                        downPoint = offset
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (selectedIndex != -1) {
                    val pixelPoint = projection.fromPixels(offset.x, offset.y) as GeoPoint
                    if (dragStartMode == DragStartMode.ON_DOWN) {
                        if (!dragging) {
                            val dist = downPoint?.let { it.distance(offset) } ?: 0f
                            // Movement within the threshold is treated as a tap, not a drag: with
                            // a threshold of 20, a 15-pixel wobble does not move the point.
                            if (dist > touchThreshold) {
                                dragging = true
                            }
                        } else {
                            dragging = true
                        }
                    }

                    if(dragging) {
                        drag(mapView, selectedIndex, clampToBox(pixelPoint, mapView.boundingBox))
                    }
                    // Moves of a selected point are consumed even before dragging starts, so the
                    // map does not pan under the finger.
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                if (selectedIndex != -1) {
                    val pixelPoint = projection.fromPixels(offset.x, offset.y) as GeoPoint
                    if (dragging) {
                        dragEnd(mapView, selectedIndex, clampToBox(pixelPoint, mapView.boundingBox))
                    }
                    // Returns true only after a real drag, so a tap on a point is not consumed
                    // here and can still reach handleSingleTap.
                    val handled = dragging

                    selectedIndex = -1
                    dragging = false

                    return handled
                }
            }
        }

        return false
    }
}

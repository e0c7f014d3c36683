/*
 * Draws a circle on an osmdroid map and lets the user place it, move its center and drag a point
 * on its edge to resize it. The stored state is a center and a radius in meters. Setting either
 * one recomputes an edge handle, and the touch handlers pass the center and the handle to
 * EditableShapeHelper as the point list [center, handle]. The helper's callbacks write center and
 * radius back, redraw the view and report each change to the pointChanged and radiusChanged
 * listeners. Edit mode lives in the helper, and it decides whether the handles or the label are
 * drawn.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import com.galvovel.izurvive.map.calcs.LineMath
import com.galvovel.izurvive.map.calcs.SphericalMercator
import com.galvovel.izurvive.map.drawTextWithBackground
import kotlin.math.abs
import kotlin.math.min
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * The onSingleTapConfirmed check compares touchThreshold against pixel distances. boundingBox
 * limits where the edge handle is placed. shouldStartEdit is asked whether a tap may turn on
 * editing.
 */
class EditableCircleOverlay(
    val id: Long?,
    private val paintConfig: ShapePaintConfig,
    private val touchThreshold: Int,
    private val boundingBox: BoundingBox,
    private val shouldStartEdit: (EditableCircleOverlay) -> Boolean,
    pointChanged: (EditableCircleOverlay, GeoPoint) -> Unit,
    radiusChanged: (EditableCircleOverlay, Double) -> Unit,
) : Overlay() {
    /**
     * Converts between geo points and flat world coordinates, so the radius can be applied as an
     * offset and distances can be measured.
     */
    private val mercator = SphericalMercator()

    /**
     * Each paint is created once for this overlay; setFillColor and setStrokeColor change these
     * same instances.
     */
    private val fillPaint = paintConfig.createFillPaint()
    private val strokePaint = paintConfig.createCircleStrokePaint()
    private val editPaint = paintConfig.createCircleEditPaint()

    private val handleFillPaint = paintConfig.createEditFillPaint()
    private val handleStrokePaint = paintConfig.createIndicatorPaint()

    private val labelPaint = paintConfig.createNameTextPaint()
    private val labelBackgroundPaint = paintConfig.createNameBackgroundFillPaint()
    private val labelStrokePaint = paintConfig.createNameBackgroundStrokePaint()

    /**
     * Center Point of the Circle
     * */
    var center: GeoPoint? = null
        set(value) {
            field = value
            // Both setters rebuild the handle, so it stays null until both center and radius are
            // set, and it always matches the current pair.
            handlePoint = computeHandlePoint(value, radius)
        }

    /**
     * Radius of the circle in meters
     * */
    var radius: Double? = null
        set(value) {
            field = value
            handlePoint = computeHandlePoint(center, value)
        }

    /**
     * Point on the Circle to drag for modifying the circle
     * */
    private var handlePoint: GeoPoint? = null
    /**
     * While the handle is being dragged, it is drawn at the finger position instead of the
     * recomputed handlePoint.
     */
    private var draggedPoint: GeoPoint? = null

    var label: String? = null

    /**
     * Decides if dragging of the circle and radius point is allowed
     * */
    private val editHelper = EditableShapeHelper(
        touchThreshold = touchThreshold,
        clickPointNoEdit = { shape, _, direct ->
            if (direct == 1) {
                // Only when direct equals 1 is the caller asked. If it agrees, edit mode turns on
                // and the view redraws. The result goes back to the helper either way.
                val result = shouldStartEdit(this)
                if (result) {
                    isEdited = true
                    shape.invalidate()
                }
                result
            } else {
                false
            }
        },
        clickPoint = { _, _, _ ->
        },
        clickLocation = { shape, geoPoint ->
            if (center == null) {
                // First placement only. The initial radius is a quarter of the smaller visible
                // extent, measured along the top edge and the east edge of the current view. For
                // example, 2000 m wide and 1200 m tall gives a radius of 300 m.
                val projection = shape.projection
                val bb = projection.boundingBox
                val dist1 = mercator.distanceBetween(
                    GeoPoint(bb.latNorth, bb.lonEast), GeoPoint(bb.latNorth, bb.lonWest)
                )
                val dist2 = mercator.distanceBetween(
                    GeoPoint(bb.latNorth, bb.lonEast), GeoPoint(bb.latSouth, bb.lonEast)
                )
                val minDimension = min(abs(dist1), abs(dist2))

                // Center is set before radius, so the handle is computed once, when the radius
                // arrives.
                center = geoPoint
                radius = (minDimension / 4.0)

                shape.invalidate()
                // Listeners fire only after both values are set, so radius!! cannot be null here.
                pointChanged(this, geoPoint)
                radiusChanged(this, radius!!)
            }
        },
        drag = { shape, pointIndex, point ->
            // index 0 is the center, index 1 the radius handle
            when (pointIndex) {
                // Moving the center keeps the radius, and the center setter moves the handle with
                // it.
                0 -> {
                    center = point
                    shape.invalidate()
                    pointChanged(this, point)
                }

                1 -> {
                    // The radius is the distance from the center to the finger, so the circle
                    // grows or shrinks live as the handle moves.
                    draggedPoint = point
                    center?.let { center ->
                        radius = mercator.distanceBetween(center, point)
                        shape.invalidate()
                        radiusChanged(this, radius!!)
                    }
                }
            }
        },
        dragEnd = { shape, pointIndex, point ->
            // index 0 is the center, index 1 the radius handle
            when (pointIndex) {
                0 -> {
                    center = point
                    shape.invalidate()
                    pointChanged(this, point)
                }

                1 -> {
                    // Clearing this makes draw fall back to handlePoint, which the radius setter
                    // has just recomputed.
                    draggedPoint = null
                    center?.let { center ->
                        radius = abs(mercator.distanceBetween(center, point))
                        shape.invalidate()
                        radiusChanged(this, radius!!)
                    }
                }
            }
        }
    )

    /**
     * Picks an edge point for the handle that stays inside boundingBox. It tries east, west, south
     * and north in that order, and each candidate is checked only against the box edge it moves
     * toward. For example, a center near the eastern edge whose east point passes lonEast gets the
     * west point instead. If no direction fits, the east point is used.
     */
    private fun computeHandlePoint(center: GeoPoint?, radius: Double?): GeoPoint? {
        return if (center != null && radius != null) {
            val centerPoint = mercator.project(center)

            // east
            var worldPointRadius = centerPoint.offset(radius, 0.0)
            var geoPointRadius = mercator.unproject(worldPointRadius)
            val eastPoint = geoPointRadius
            if (geoPointRadius.longitude <= boundingBox.lonEast) {
                return geoPointRadius
            }

            // west
            worldPointRadius = centerPoint.offset(-radius, 0.0)
            geoPointRadius = mercator.unproject(worldPointRadius)
            if (geoPointRadius.longitude >= boundingBox.lonWest) {
                return geoPointRadius
            }

            // south
            worldPointRadius = centerPoint.offset(0.0, -radius)
            geoPointRadius = mercator.unproject(worldPointRadius)
            if (geoPointRadius.latitude >= boundingBox.latSouth) {
                return geoPointRadius
            }

            // north
            worldPointRadius = centerPoint.offset(0.0, radius)
            geoPointRadius = mercator.unproject(worldPointRadius)
            if (geoPointRadius.latitude <= boundingBox.latNorth) {
                return geoPointRadius
            }

            // Fallback when every direction leaves the box.
            return eastPoint
        } else {
            null
        }
    }

    /**
     * Checks if the Circle is in Edit Mode
     * */
    var isEdited: Boolean by editHelper::isEdited

    /**
     * Uses the equator scale of the projection, with no correction for the circle's latitude.
     */
    private fun radiusToPixels(projection: Projection, radius: Double) =
        projection.metersToEquatorPixels(radius.toFloat())


    /**
     * Skips the shadow pass and draws nothing until both center and radius exist. The fill goes
     * first, then the edit tint in edit mode, then the outline on top.
     */
    override fun draw(canvas: Canvas, map: MapView, shadow: Boolean) {
        val center = this.center
        val radius = this.radius
        if (!shadow && center != null && radius != null) {
            val pointCenter = map.projection.toPixels(center, null)
            val radiusPx = radiusToPixels(map.projection, radius)
            // Prefers the live drag position so the handle tracks the finger during a drag.
            val pointRadius = map.projection.toPixels(draggedPoint ?: handlePoint, null)

            canvas.drawCircle(
                pointCenter.x.toFloat(), pointCenter.y.toFloat(), abs(radiusPx), fillPaint
            )
            if (isEdited) {
                canvas.drawCircle(
                    pointCenter.x.toFloat(), pointCenter.y.toFloat(), abs(radiusPx), editPaint
                )
            }
            canvas.drawCircle(
                pointCenter.x.toFloat(), pointCenter.y.toFloat(), abs(radiusPx), strokePaint
            )

            // In edit mode, one indicator is drawn at the center and one at the handle, matching
            // points 0 and 1 of the helper's list.
            if (isEdited) {
                canvas.drawCircleWithStroke(
                    pointCenter.x.toFloat(),
                    pointCenter.y.toFloat(),
                    paintConfig.getIndicatorEditRadius(),
                    handleFillPaint,
                    handleStrokePaint
                )

                canvas.drawCircleWithStroke(
                    pointRadius.x.toFloat(),
                    pointRadius.y.toFloat(),
                    paintConfig.getIndicatorEditRadius(),
                    handleFillPaint,
                    handleStrokePaint
                )
            }

            // The label is hidden while editing so it does not cover the center handle.
            if (!isEdited) {
                label?.let { label ->
                    canvas.drawTextWithBackground(
                        label,
                        pointCenter.x.toFloat(),
                        pointCenter.y.toFloat(),
                        labelPaint,
                        labelBackgroundPaint,
                        labelStrokePaint,
                    )
                }
            }
        }
    }

    /**
     * Long presses reach the helper only in edit mode. The list is either empty or [center,
     * handle], because handlePoint is non-null only when both center and radius are set.
     */
    override fun onLongPress(e: MotionEvent, mapView: MapView) =
        if (isEdited) {
            editHelper.handleLongPress(e, mapView, listOfNotNull(center, handlePoint))
        } else {
            false
        }

    /**
     * In edit mode, the tap goes to the helper. Otherwise the tap counts only if it is near the
     * outline, not the inside of the circle.
     */
    override fun onSingleTapConfirmed(e: MotionEvent, mapView: MapView): Boolean =
        if (isEdited) {
            editHelper.handleSingleTap(e, mapView, listOfNotNull(center, handlePoint))
        } else {
            // Check if the single tap is close to the circle's edge
            val center = this.center
            val radius = this.radius
            if (center != null && radius != null) {
                val point = Point(e.x.toInt(), e.y.toInt())
                val pointCenter = mapView.projection.toPixels(center, null)
                val radiusPx = mapView.projection.metersToEquatorPixels(radius.toFloat())
                // Gap between the tap's distance from the center and the radius in pixels. For
                // example, a tap 58 px from the center of a 50 px circle gives 8, which passes a
                // threshold of 10.
                val distanceFromEdge =
                    abs(
                        LineMath().pixelDistance(
                            point.x, point.y, pointCenter.x, pointCenter.y
                        ) - radiusPx
                    )
                if (distanceFromEdge <= touchThreshold) {
                    // Returns the caller's answer but does not set isEdited here.
                    shouldStartEdit(this)
                } else {
                    false
                }
            } else {
                false
            }
        }

    /**
     * Touch events, including drags, go to the helper only in edit mode, with the same [center,
     * handle] ordering.
     */
    override fun onTouchEvent(event: MotionEvent, mapView: MapView) =
        if (isEdited) {
            editHelper.handleTouch(
                event, mapView, listOfNotNull(center, handlePoint)
            )
        } else {
            false
        }

    /**
     * Does not redraw; the new color appears on the next draw.
     */
    fun setFillColor(color: Int) {
        fillPaint.color = color
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
    }
}

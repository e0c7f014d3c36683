/*
 * Implements an osmdroid polyline that the user can tap into an edit mode and then reshape on the
 * map. Gestures arrive through the overlay's touch overrides and, while editing, go to an
 * EditableShapeHelper, whose callbacks rebuild the point list, redraw the map and report the new
 * points through pointsChanged. The isEdited flag is delegated to the helper, so both objects
 * share one edit state, and isEditable chooses which end receives new points. Drawing adds segment
 * lines and point handles while editing, and a centred label otherwise.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.galvovel.izurvive.map.calcs.LineMath
import com.galvovel.izurvive.map.drawTextWithBackground
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline

/**
 * shouldStartEdit receives the tapped vertex index and decides whether editing begins;
 * pointsChanged receives a copy of the point list after every change.
 */
class EditablePolylineOverlay(
    val shapeId: Long?,
    private val shapePaintConfig: ShapePaintConfig,
    private val touchThreshold: Int,
    private val shouldStartEdit: (polyline: EditablePolylineOverlay, clickedIndex: Int) -> Boolean,
    private val pointsChanged: (polyline: EditablePolylineOverlay, points: List<GeoPoint>) -> Unit
) : Polyline() {

    private val linePaint: Paint = shapePaintConfig.createPolylineEditPaint()
    private val pointPaint: Paint = shapePaintConfig.createEditFillPaint()
    private val pointBorderPaint: Paint = shapePaintConfig.createIndicatorPaint()
    private val labelPaint: Paint = shapePaintConfig.createNameTextPaint()
    private val labelStrokePaint: Paint = shapePaintConfig.createNameBackgroundFillPaint()
    private val labelBackgroundPaint: Paint = shapePaintConfig.createNameBackgroundStrokePaint()

    /**
     * True makes tapped empty locations append to the end of the line; false makes them prepend to
     * the start.
     */
    var isEditable = true
    /**
     * The callbacks read and replace the inherited points on each call, so they always work on the
     * current line.
     */
    private val shapeHelper: EditableShapeHelper = EditableShapeHelper(
        touchThreshold = touchThreshold,
        clickPointNoEdit = { mapView, point, index ->
            if((index == 0) || (index == points.size - 1)) {
                val start = shouldStartEdit(this, index)
                if(start) {
                    // Tapping the first vertex sets this to false, so new points are prepended;
                    // tapping the last sets it to true, so they are appended. On a one-point line
                    // index 0 is both ends and prepends.
                    isEditable = index != 0
                    isEdited = true
                    mapView.invalidate()
                }
                start
            } else {
                false
            }
        },
        clickPoint = { mapView, _, index ->
            setPoints(points.filterIndexed { i, _ -> i != index })
            mapView.invalidate()
            pointsChanged(this, points.toList())
        },
        clickLocation = { mapView, point ->
            if (isEditable) {
                setPoints(points + point)
            } else {
                setPoints(listOf(point) + points)
            }
            mapView.invalidate()
            pointsChanged(this, points.toList())
        },
        drag = { mapView, index, point ->
            setPoints(points.mapIndexed { i, p -> if (i == index) point else p })
            mapView.invalidate()
            pointsChanged(this, points.toList())
        },
        dragEnd = { mapView, index, point ->
            setPoints(points.mapIndexed { i, p -> if (i == index) point else p })
            mapView.invalidate()
            pointsChanged(this, points.toList())
        }
    )
    /**
     * Delegated to the helper's property, so setting it here also enables or disables the helper's
     * gesture handling.
     */
    var isEdited by shapeHelper::isEdited

    private var label: String? = null

    init {
        shapePaintConfig.applyPolylineStroke(paint)
    }

    fun setLabel(name: String?) {
        label = name
    }

    /**
     * Picks a label anchor from the middle of the projected points, not the middle of the line's
     * length. For 3 points this returns index 1; for 4 points it returns the midpoint of indices 1
     * and 2.
     */
    private fun centerPoint(projected: List<Point>): PointF? =
        if (projected.isEmpty()) null
        else if (projected.size % 2 == 1) {
            PointF(projected[projected.size / 2])
        } else {
            val mid1 = PointF(projected[projected.size / 2 - 1])
            val mid2 = PointF(projected[projected.size / 2])
            PointF((mid1.x + mid2.x) / 2f, (mid1.y + mid2.y) / 2f)
        }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        // The shadow pass gets no edit decorations or label.
        if (shadow) {
            super.draw(canvas, mapView, shadow)
            return
        }

        // While editing, draw the segments between the projected points
        val projected = points.map{mapView.projection.toPixels(it, null)}
        if (isEdited) {
            // windowed(2) yields each pair of neighbouring points, so n points give n-1 segments
            // and a single point gives none.
            for (segment in projected.windowed(2)) {
                canvas.drawLine(
                    segment[0].x.toFloat(),
                    segment[0].y.toFloat(),
                    segment[1].x.toFloat(),
                    segment[1].y.toFloat(),
                    linePaint
                )
            }
        }
        // The base polyline is drawn after the edit lines, so it sits on top of them, and the
        // handles are drawn last, above both.
        super.draw(canvas, mapView, shadow)

        if (isEdited) {
            for (pt in projected) {
                canvas.drawCircleWithStroke(
                    pt.x.toFloat(),
                    pt.y.toFloat(),
                    shapePaintConfig.getIndicatorEditRadius(),
                    pointPaint,
                    pointBorderPaint
                )
            }
        }

        // The label is hidden while editing, so it cannot cover the handles.
        if (!isEdited) {
            label?.let { label ->
                centerPoint(projected)?.let { center ->
                    canvas.drawTextWithBackground(
                        label,
                        center.x,
                        center.y,
                        labelPaint,
                        labelStrokePaint,
                        labelBackgroundPaint
                    )
                }
            }
        }
    }

    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        return if (isEdited) {
            shapeHelper.handleLongPress(event, mapView, points)
        } else false
    }

    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        if (isEdited) {
            return shapeHelper.handleSingleTap(event, mapView, points)
        } else {
            // Outside edit mode the tap is tested against the segments, not only the vertices, so
            // tapping anywhere along the line can count as a hit.
            val offset = Point(event.x.toInt(), event.y.toInt())
            val projected = points.map { mapView.projection.toPixels(it, null) }
            val projectedF = projected.map { PointF(it.x.toFloat(), it.y.toFloat()) }

            val result = LineMath().nearestSegment(
                offset.x.toFloat(), offset.y.toFloat(), projectedF
            )

            if (result != null && result.distance <= touchThreshold) {
                // A hit on a segment maps to its nearer end vertex: startIndex 2 with
                // closerToStart false gives index 3.
                val index = result.startIndex + if (result.closerToStart) 0 else 1
                // Unlike the helper's path, this returns shouldStartEdit's result without setting
                // isEdited.
                return shouldStartEdit(this, index)
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        return if (isEdited) {
            shapeHelper.handleTouch(event, mapView, points)
        } else false
    }
}

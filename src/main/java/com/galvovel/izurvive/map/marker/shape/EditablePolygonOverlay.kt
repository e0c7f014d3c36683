/*
 * Shows a polygon on an osmdroid map that can be switched into an edit mode where vertices are
 * added, removed and dragged. Outside edit mode it draws the shape with an optional label, and a
 * tap near its outline asks shouldStartEdit whether editing may begin. In edit mode, touch, tap
 * and long-press events go to EditableShapeHelper. The helper's callbacks rewrite points, redraw
 * the map and report a copy of the new list through pointsChanged. The isEdited flag is stored in
 * the helper, and this class reads and writes it there.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import com.galvovel.izurvive.map.calcs.LineMath
import com.galvovel.izurvive.map.drawTextWithBackground
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon

class EditablePolygonOverlay(
    val shapeId: Long?, private val paintConfig: ShapePaintConfig,
    private val touchThreshold: Int,
    private val shouldStartEdit: (EditablePolygonOverlay) -> Boolean,
    pointsChanged: (EditablePolygonOverlay, List<GeoPoint>) -> Unit
) : Polygon() {

    private val linePaint: Paint = paintConfig.createPolygonEditPaint()
    private val pointPaint: Paint = paintConfig.createEditFillPaint()
    private val pointOutlinePaint: Paint = paintConfig.createIndicatorPaint()

    /**
     * Each edit callback replaces points with a new list instead of changing it in place,
     * invalidates the map so draw runs again, and passes pointsChanged a separate copy. In
     * clickPointNoEdit, only a tap on the last vertex can enter edit mode, and the && skips
     * shouldStartEdit for any other index.
     */
    private val shapeHelper = EditableShapeHelper(
        clickPointNoEdit = { map, _, index ->
            index == points.size - 1 && shouldStartEdit(this).also { shouldStart ->
                if (shouldStart) {
                    isEdited = true
                    map.invalidate()
                }
            }
        },
        clickPoint = { map, _, index ->
            points =
                points.filterIndexed { i, _ -> i != index }
            map.invalidate()
            pointsChanged(this, points.toList())
        },
        clickLocation = { map, clickGeoPoint: GeoPoint ->
            points = points + listOf(clickGeoPoint)
            map.invalidate()
            pointsChanged(this, points.toList())
        },
        drag = { map, index, geoPoint ->
            points =
                points.mapIndexed { i, geoPoint1 -> if (i == index) geoPoint else geoPoint1 }
            map.invalidate()
            pointsChanged(this, points.toList())
        },
        dragEnd = { map, index, geoPoint ->
            points =
                points.mapIndexed { i, geoPoint1 -> if (i == index) geoPoint else geoPoint1 }
            map.invalidate()
            pointsChanged(this, points.toList())
        },
        touchThreshold = touchThreshold
    )

    /**
     * A bound reference to the helper's isEdited, so this class and the helper share one flag.
     */
    private val editedProperty = shapeHelper::isEdited
    var isEdited: Boolean
        get() = editedProperty.get()
        set(value) = editedProperty.set(value)

    init {
        // Styles the outline paint inherited from Polygon, which super.draw uses for the shape.
        paintConfig.applyPolygonStroke(outlinePaint)
    }

    private var label: String? = null
    fun setLabel(label: String?) {
        this.label = label
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        if (shadow) {
            super.draw(canvas, mapView, shadow)
            return
        }
        // Projected once and reused for the edit lines, the vertex circles and the label position.
        val pixelPoints = this.points.map { mapView.projection.toPixels(it, null) }
        if (isEdited) {
            // Close the ring so the last point connects back to the first
            val scheduleOfPoints = (if (pixelPoints.size > 1) pixelPoints.plusElement(pixelPoints.first()) else pixelPoints)
                .windowed(2)
            // For points A, B, C the list becomes A, B, C, A and yields the segments AB, BC and
            // CA. A single point yields no pair, so no line is drawn.
            scheduleOfPoints.forEach { (a, b) ->
                canvas.drawLine(
                    a.x.toFloat(),
                    a.y.toFloat(),
                    b.x.toFloat(),
                    b.y.toFloat(),
                    linePaint
                )
            }
        }
        // Drawn between the edit lines and the vertex circles, so the circles end up on top of the
        // shape.
        super.draw(canvas, mapView, shadow)
        if (isEdited) {
            pixelPoints.forEach { a ->
                canvas.drawCircleWithStroke(
                    a.x.toFloat(),
                    a.y.toFloat(),
                    paintConfig.getIndicatorEditRadius(),
                    pointPaint,
                    pointOutlinePaint
                )
            }
        }
        // The label is hidden while editing.
        if (!isEdited) label?.let { name ->
            boundsCenter(pixelPoints)?.let { point ->
                canvas.drawTextWithBackground(
                    name,
                    point.x,
                    point.y,
                    textPaint,
                    textOutlinePaint,
                    textBackgroundPaint
                )
            }
        }
    }

    private val textPaint: Paint = this.paintConfig.createNameTextPaint()
    private val textOutlinePaint: Paint = this.paintConfig.createNameBackgroundFillPaint()
    private val textBackgroundPaint: Paint = this.paintConfig.createNameBackgroundStrokePaint()

    /**
     * Finds the centre of the axis-aligned bounding box, not the centroid. For example, (0,0),
     * (10,4) and (2,8) give a box spanning 0 to 10 by 0 to 8, with centre (5,4). An empty list
     * returns null, so no label is drawn.
     */
    private fun boundsCenter(list: List<Point>): PointF? {
        val firstPoint = list.firstOrNull() ?: return null
        val rect = RectF(
            firstPoint.x.toFloat(), firstPoint.y.toFloat(), firstPoint.x.toFloat(),
            firstPoint.y.toFloat()
        )
        list.drop(1).forEach { p ->
            rect.left = Math.min(rect.left, p.x.toFloat())
            rect.top = Math.min(rect.top, p.y.toFloat())
            rect.right = Math.max(rect.right, p.x.toFloat())
            rect.bottom = Math.max(rect.bottom, p.y.toFloat())
        }
        return PointF(rect.centerX(), rect.centerY())
    }

    /**
     * Outside edit mode, returning false leaves the event unconsumed.
     */
    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        return if (isEdited) {
            shapeHelper.handleLongPress(event, mapView, points)
        } else false
    }

    override fun onSingleTapConfirmed(
        event: MotionEvent, mapView: MapView

    ): Boolean {
        return if (isEdited) {
            shapeHelper.handleSingleTap(event, mapView, points)
        } else {
            val touchPoint = Point(
                event.x.toInt(), event.y.toInt()
            )
            // The ring is closed here only for more than two points, while draw closes it for two
            // or more.
            val pixelPoints = points
                .map { mapView.projection.toPixels(it, null) }
                .map { p -> PointF(p.x.toFloat(), p.y.toFloat()) }
                .let { if (it.size > 2) it.plusElement(it.first()) else it }

            val nearest = LineMath().nearestSegment(
                touchPoint.x.toFloat(),
                touchPoint.y.toFloat(),
                pixelPoints,
            )
            val touchThreshold = this.touchThreshold
            // The tap is consumed only when the nearest outline segment lies within touchThreshold
            // of the tap in screen coordinates and shouldStartEdit agrees. This branch does not
            // set isEdited itself.
            nearest != null && nearest.distance <= touchThreshold &&
                shouldStartEdit(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        return if (isEdited) {
            shapeHelper.handleTouch(event, mapView, points)
        } else false
    }
}

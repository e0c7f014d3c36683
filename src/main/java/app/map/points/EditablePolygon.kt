/*
 * Draws an osmdroid polygon that can be edited on the map and routes touches to it. Points given
 * to setPoints are simplified before they are stored. In selection mode, draw adds a white closed
 * stroke, vertex markers and distance labels on the edges beside the selected vertex, and gestures
 * go to the editor. Outside selection mode, draw puts a label at the centre of the points'
 * bounding box. A tap near an edge or on that label then calls onTapListener. draw writes
 * labelBounds and onSingleTapConfirmed reads it, so the label can be tapped only after it has been
 * drawn.
 */
package app.map.points

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import app.drawing.drawVertex
import app.drawing.simplify
import app.geometry.PointSimplifier
import app.hittest.findNearestSegment
import app.labels.drawLabel
import app.map.CallbackLambda
import app.map.MapEditLambda
import app.overlay2.DistanceScaleRenderer
import app.overlay2.LabelStyle
import app.ui.media.MapTouchHandler

import kotlin.math.max
import kotlin.math.min

import org.osmdroid.util.GeoPoint
import org.osmdroid.util.PointL
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Polygon

class EditablePolygon(
    val shapeId: Long?,
    val shapePaintConfig: LabelStyle,
    val touchTolerance: Int,
    projection: Projection?,
    showLabel: Boolean,
    distanceScale: Double?,
    val onTapListener: (EditablePolygon) -> Boolean,
    onPolygonUpdated: PolygonUpdateHandler?
) : Polygon() {

    /**
     * Supplies the settings that setPoints uses to thin out incoming points before they reach the
     * base Polygon.
     */
    private val simplifier = PointSimplifier()
    /**
     * White stroke drawn beneath the base outline in selection mode; its width comes from
     * selectionStrokeWidth.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
        color = Color.WHITE
        strokeWidth = shapePaintConfig.selectionStrokeWidth
        isAntiAlias = true
    }
    private val fillPaint = shapePaintConfig.createFillPaint()
    private val vertexPaint = shapePaintConfig.createVertexPaint()
    private val labelPaint = shapePaintConfig.createLabelPaint()
    private val labelBackgroundPaint = shapePaintConfig.createLabelBackgroundPaint()
    private val labelBorderPaint = shapePaintConfig.createLabelBorderPaint()

    // Selected vertex index and the label drawn at the centre of the shape
    var selectedIndex: Int? = null
    var label: String? = null
    var labelColor: String? = null
    /**
     * Screen rectangle of the last drawn label. It is set by draw and cleared in selection mode,
     * and onSingleTapConfirmed widens it by touchTolerance for hit testing.
     */
    var labelBounds: RectF? = null
    /**
     * Handles long press, single tap and touch while its selectionMode is on. Each handler passed
     * here is built with this polygon, and most of them also receive onPolygonUpdated.
     */
    val editor = MapTouchHandler(touchTolerance, CallbackLambda(7, this), MapPointActionHandler(this, onPolygonUpdated, 0), MapEditLambda(5, this, onPolygonUpdated), MapPointActionHandler(this, onPolygonUpdated, 1), MapPointActionHandler(this, onPolygonUpdated, 2))
    private val midpointHandler = DistanceScaleRenderer(showLabel, distanceScale)

    init {
        outlinePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = shapePaintConfig.outlineStrokeWidth
            isAntiAlias = true
        }
        mOutline.setClipArea(projection)
    }

    override fun setPoints(points: MutableList<GeoPoint>) {
        // actualPoints holds the simplified list, not the list passed in, and selectedIndex and
        // the hit tests refer to those stored points.
        super.setPoints(points.simplify(simplifier.settings()))
    }

    override fun draw(canvas: Canvas, projection: Projection) {
        // Pixel positions are computed once per draw and reused for the stroke, the vertex markers
        // and the label centre.
        val points = actualPoints.map { projection.toPixels(it, null) }
        if (editor.selectionMode) {
            // Close the ring so that the last edge is drawn as well
            val linePoints = if (points.size > 1) (points + points.first()) else points
            // With points A, B and C, the list becomes A, B, C, A, and the pairs give the edges
            // AB, BC and CA. A single point yields no pair, so no line is drawn.
            linePoints.windowed(2, 1, false).forEach {
                canvas.drawLine(it[0].x.toFloat(), it[0].y.toFloat(), it[1].x.toFloat(), it[1].y.toFloat(), strokePaint)
            }
        }
        // Drawn after the white stroke and before the vertices, so the base outline covers the
        // stroke and the markers cover both.
        super.draw(canvas, projection)
        if (editor.selectionMode) {
            points.forEach { p ->
                canvas.drawVertex(p.x.toFloat(), p.y.toFloat(), shapePaintConfig.vertexRadius, fillPaint, vertexPaint)
            }
        }
        if (!editor.selectionMode) {
            val text = label
            if (!text.isNullOrEmpty()) {
                // Bounding box of all points. For example, (10,20), (30,5) and (20,40) give left
                // 10, top 5, right 30 and bottom 40, which centres the label at (20, 22.5). With
                // no points, center is null and no label is drawn.
                val center = points.firstOrNull()?.let {
                    var r = RectF(it.x.toFloat(), it.y.toFloat(), it.x.toFloat(), it.y.toFloat())
                    if (points.size > 1) {
                        points.drop(1).forEach { p ->
                            r = RectF(
                                min(r.left, p.x.toFloat()),
                                min(r.top, p.y.toFloat()),
                                max(r.right, p.x.toFloat()),
                                max(r.bottom, p.y.toFloat())
                            )
                        }
                    }
                    PointF(r.centerX(), r.centerY())
                }
                if (center != null) {
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse; a
                    // null labelColor passes no colour to drawLabel.
                    val labelColor = labelColor?.let { Color.parseColor(it) }

                    labelBounds = canvas.drawLabel(text, center.x, center.y, labelPaint, labelBackgroundPaint, labelBorderPaint, labelColor)
                }
            }
        } else labelBounds = null
        // Runs only when a vertex is selected and selection mode is on; selectedIndex must then be
        // a valid index into actualPoints.
        selectedIndex?.takeIf { editor.selectionMode }?.let { selectedIndex ->
            val editPoint = PointL()
            projection.toProjectedPixels(actualPoints[selectedIndex], editPoint)
            // Previous and next vertex, wrapping around the ring
            setOf(
                if (selectedIndex > 0) selectedIndex - 1 else actualPoints.lastIndex,
                if (selectedIndex < actualPoints.size - 1) selectedIndex + 1 else 0
            ).forEach { index ->
                PointL().let { p ->
                    projection.toProjectedPixels(actualPoints[index], p)
                    // The neighbours wrap around the ring, and the set removes duplicates. For
                    // example, with 2 points and vertex 0 selected, both the previous index
                    // (lastIndex 1) and the next index are 1, so only one label is drawn.
                    midpointHandler.drawSegmentLabel(canvas, projection, editPoint, p, DistanceScaleRenderer.Companion.wideTextSize)
                }
            }
        }
    }

    /**
     * Long presses reach the editor only in selection mode; otherwise false is returned.
     */
    override fun onLongPress(event: MotionEvent, mapView: MapView) = editor.takeIf { it.selectionMode }?.onLongPress(event, mapView, actualPoints) ?: false
    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        // In selection mode the editor handles the tap alone, and the edge and label tests below
        // are skipped.
        if (editor.selectionMode) return editor.onSingleTap(event, mapView, actualPoints)
        val proj = mapView.projection
        Point(event.x.toInt(), event.y.toInt()).let { point ->
            val pointPixels = actualPoints.map { proj.toPixels(it, null) }.map { PointF(it.x.toFloat(), it.y.toFloat()) }
            // The ring is closed only for three or more points, so with two points the single
            // segment is not tested twice.
            val path = if (pointPixels.size > 2) pointPixels + pointPixels[0] else pointPixels
            // A tap within touchTolerance pixels of the nearest edge counts as a hit on the
            // polygon.
            findNearestSegment(point.x, point.y, path)?.let {
                if (it.distance <= touchTolerance) return onTapListener(this)
            }
            // Otherwise the last drawn label box is rounded outward, grown by touchTolerance on
            // every side and then tested. For example, bounds from x 100 to 140 with tolerance 10
            // accept x from 90 up to, but not including, 150.
            labelBounds?.let {
                Rect().apply {
                    it.roundOut(this)
                    inset(-touchTolerance, -touchTolerance)
                }
            }?.contains(point.x, point.y)?.takeIf { it }?.let { return onTapListener(this) }
        }
        // Neither an edge nor the label was hit, so the tap is not consumed.
        return false
    }
    /**
     * Like long presses, touch events go to the editor with the current points only in selection
     * mode.
     */
    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean = editor.takeIf { it.selectionMode }?.onTouchEvent(event, mapView, actualPoints) ?: false

}

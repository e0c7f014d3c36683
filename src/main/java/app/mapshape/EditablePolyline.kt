/*
 * Draws an editable map line and routes touches: while the editor is in selection mode, long
 * presses, taps and touches go to MapTouchHandler; otherwise taps are hit-tested against the line
 * and label and reported through onSelect. Edits arrive through the insert lambda and the
 * PointEditAction callbacks. Each one rebuilds the point list, stores it through the simplifying
 * setPoints, invalidates the map and reports the stored points. selectedIndex is shared with
 * PointEditAction and read by draw. labelBounds is written by draw and read by
 * onSingleTapConfirmed, so label taps work only after a view-mode draw.
 */
package app.mapshape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.drawing.drawHandle
import app.drawing.simplifyPoints
import app.geometry.PolylineSimplifier
import app.hittest.detectHit
import app.label.LabelRenderer
import app.overlay2.DistanceScaleRenderer
import app.overlay2.LabelStyle
import app.ui.media.MapTouchHandler
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.PointL
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Polyline

class EditablePolyline(
    val shapeId: Long?,
    private val shapePaintConfig: LabelStyle,
    val tolerance: Int,
    projection: Projection,
    useImperial: Boolean,
    initialZoom: Double?,
    private val onSelect: (EditablePolyline, Int) -> Boolean,
    onPointsChanged: (EditablePolyline, List<GeoPoint>) -> Unit
) : Polyline() {

    /**
     * Vertex whose neighbouring segment distances draw shows. Mode 1 of PointEditAction sets it;
     * mode 2 and the scale callback clear it. draw ignores values outside actualPoints.indices.
     */
    var selectedIndex: Int? = null

    private val simplifier = PolylineSimplifier()

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
        color = Color.WHITE
        strokeWidth = shapePaintConfig.strokeWidth
        isAntiAlias = true
    }

    private val handlePaint = shapePaintConfig.handlePaint()

    private val handleStrokePaint = shapePaintConfig.handleStrokePaint()

    private val labelPaint = shapePaintConfig.labelPaint()
    private val labelBackgroundPaint = shapePaintConfig.labelBackgroundPaint()
    private val labelOutlinePaint = shapePaintConfig.labelOutlinePaint()

    /**
     * Null while in selection mode, and before the first view-mode draw that paints a label.
     */
    private var labelBounds: RectF? = null
    /**
     * Arguments are positional: a scale callback, PointEditAction mode 0, an insert lambda, then
     * modes 1 and 2. The three actions differ only by mode.
     */
    private val editor = MapTouchHandler(
        tolerance,
        { scale: Float, map: MapView ->
            selectedIndex = null
            map.invalidate()
            // At scale 15 or below the line is marked inactive and its stroke widened by 1.5;
            // above, it is marked active and narrowed. For example, width 4 becomes 6 on the way
            // down and 4 again on the way back up.
            if (scale <= 15.0f) {
                active = false
                linePaint.apply {
                    strokeWidth *= 1.5f
                }
                linePaint.color = -1
            } else {
                active = true
                linePaint.apply {
                    strokeWidth /= 1.5f
                }
                linePaint.color = -1
            }
        },
        PointEditAction(this, onPointsChanged, 0),
        { point: GeoPoint, map: MapView, segmentIndex: Int? ->
            val newPts =
                actualPoints.toMutableList().apply { add(segmentIndex!! + 1, point) }.toList()
            // The new point goes right after segmentIndex, so segmentIndex 2 places it at index 3.
            // setPoints then simplifies the list, so onPointsChanged gets the stored points, which
            // can differ from newPts.
            newPts?.let { setPoints(it) }
            map.invalidate()
            onPointsChanged(this, actualPoints.toList())
        },
        PointEditAction(this, onPointsChanged, 1),
        PointEditAction(this, onPointsChanged, 2)
    )
    private val directionArrows = DistanceScaleRenderer(useImperial, initialZoom)

    var label: String? = null
    var labelColor: String? = null
    private var active = true

    init {
        outlinePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = shapePaintConfig.outlineWidth
            isAntiAlias = true
        }
        // Limits outline drawing to the area of the given projection.
        mOutline.setClipArea(projection)
    }

    override fun draw(canvas: Canvas, projection: Projection) {

        val actualPoints = actualPoints
        // Screen pixels are computed once and reused for segment lines, handles and the label
        // position.
        val pixel = actualPoints.map { projection.toPixels(it, null) }

        // Draw shape outline
        if (editor.selectionMode) {
            // Consecutive pairs: 4 points give 3 segments, and fewer than 2 give none. They are
            // drawn before super.draw, so the Polyline outline paints over them.
            val pairs =
                pixel.windowed(2, 1, false)
            pairs.forEach { (start, end) ->
                canvas.drawLine(start.x.toFloat(), start.y.toFloat(), end.x.toFloat(), end.y.toFloat(), linePaint)
            }
        }

        // Use default work of Polyline to draw line
        super.draw(canvas, projection)

        // Draw vertex handles in editing mode
        if (editor.selectionMode) {
            pixel.forEach {
                drawHandle(canvas, it.x, it.y, shapePaintConfig.handleRadius, handlePaint, handleStrokePaint)
            }
        }

        // Draw label in view mode only, at the middle of the points
        if (!editor.selectionMode) {
            val labelText = label
            if (!labelText.isNullOrEmpty()) {
                // With an odd count the middle vertex is used (5 points → index 2). With an even
                // count it is the midpoint of the two middle vertices (4 points → between indices
                // 1 and 2). With no points no label is drawn.
                val position = when {
                    pixel.isEmpty() -> null
                    pixel.size % 2 == 1 -> PointF(pixel[pixel.size / 2])
                    else -> {
                        val mid = pixel.size / 2
                        val first = PointF(pixel[mid - 1])
                        val second = PointF(pixel[mid])
                        PointF((first.x + second.x) / 2, (first.y + second.y) / 2)
                    }
                }
                position?.let {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, and the parse runs on every draw.
                    val labelColorInt = labelColor?.let { color -> Color.parseColor(color) }
                    labelBounds = LabelRenderer.drawLabel(canvas, labelText, it.x, it.y,
                        labelPaint, labelBackgroundPaint, labelOutlinePaint, labelColorInt)
                }
            }
        } else {
            labelBounds = null
        }

        // Draw segment distance labels near selected vertex
        val selectedIdx = selectedIndex
        // Labels go to the previous and next neighbours only. Vertex 0 has just a next one and the
        // last vertex just a previous one. Positions use projected pixels, not the screen pixels
        // above.
        if (editor.selectionMode && selectedIdx != null && selectedIdx in actualPoints.indices) {
            val center = PointL()
            projection.toProjectedPixels(actualPoints[selectedIdx], center)

            val seg = PointL()
            listOfNotNull(
                selectedIdx.takeIf { it > 0 }?.let { it - 1 },
                selectedIdx.takeIf { it < actualPoints.size - 1 }?.let { it + 1 }
            ).forEach { pointIndex ->
                projection.toProjectedPixels(actualPoints[pointIndex], seg)
                directionArrows.drawSegmentLabel(canvas, projection, center, seg, DistanceScaleRenderer.wideTextSize)
            }
        }
    }

    /** Passes long presses to the editor while editing */
    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        return if (editor.selectionMode) editor.onLongPress(
            event,
            mapView,
            actualPoints
        ) else false
    }

    /** Check for hit on the line or the label */
    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        if (editor.selectionMode) return editor.onSingleTap(event, mapView, actualPoints)

        val point = Point(event.x.toInt(), event.y.toInt())
        val actualPoints = actualPoints
        val pixel = actualPoints.map { mapView.projection.toPixels(it, null) }

        // First check if tap is on the line
        val hit = detectHit(
            point.x,
            point.y,
            pixel.map { PointF(it.x.toFloat(), it.y.toFloat()) })
        // A vertex hit selects that vertex. A segment hit selects hit.index plus one, so a segment
        // hit reported at index 2 selects point 3.
        if (hit != null && hit.distance <= tolerance) {
            val pointIndex = hit.index + if (hit.isVertex) 0 else 1
            return onSelect(this, pointIndex)
        }

        // Check if tap is on label
        val labelRect = labelBounds?.let {
            Rect().apply {
                it.roundOut(this)
                // The rect is rounded outward, then grown by tolerance on every side: tolerance 10
                // turns a 40×20 rect into 60×40.
                inset(-tolerance, -tolerance)
            }
        }
        if (labelRect?.contains(point.x, point.y) == true) {
            // A label tap selects the last point's index.
            return onSelect(this, actualPoints.size - 1)
        }

        return false
    }

    /** Passes touch events to the editor while editing */
    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        return if (editor.selectionMode) editor.onTouchEvent(
            event,
            mapView,
            actualPoints
        ) else false
    }

    override fun setPoints(points: List<GeoPoint>) {
        // Every stored list passes through simplifyPoints, including edits from PointEditAction
        // and the insert lambda, so the point count can drop below what was passed in.
        super.setPoints(simplifyPoints(points, simplifier.params()))
    }
}

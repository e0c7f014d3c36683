/*
 * Lets the user build a polyline on an osmdroid map by tapping, drag its vertices after a long
 * press, and see it drawn with arrow dashes, cross markers and per-segment labels of distance,
 * heading and travel time. Each tap goes through onSingleTapConfirmed and addPoint into
 * appendPoint, which stores the point's projected coordinates in points and reports the summed
 * length through updateDistance to the optional listener. draw converts projected coordinates into
 * screen pixels on every frame and writes them back into each PathPoint. The hit tests used by the
 * touch handlers read those pixel positions, so picking reflects the last drawn frame. Three
 * animators only invalidate the map, and draw reads their values to grow the newest segment, pop
 * the newest marker and pulse the selected one.
 */
package com.galvovel.izurvive.map.distance

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import com.galvovel.izurvive.R
import com.galvovel.izurvive.map.CustomProjection
import com.galvovel.izurvive.map.PathPoint
import com.galvovel.izurvive.ui.CoreApp
import java.text.NumberFormat
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.osmdroid.api.IGeoPoint
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.PointL
import org.osmdroid.util.RectL
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

/**
 * pixelScale and pixelToMeterRatio divide path distances into meters. The two meterToSecond values
 * act as speeds in meters per second, and a value of zero or below turns the matching time
 * estimate off.
 */
class DistancePathOverlay(
    private val context: Context,
    private val mapView: MapView,
    private val pixelScale: Double,
    private val pixelToMeterRatio: Double,
    private val meterToSecondRunRatio: Double,
    private val meterToSecondSprintRatio: Double,
    themeDark: Boolean
) : Overlay(context), ValueAnimator.AnimatorUpdateListener {
    /**
     * Reports the summed length of the whole path; each time value is null when its speed
     * parameter is zero or below.
     */
    interface OnDistanceChangeListener {
        fun onDistanceChanged(meters: Double, runSeconds: Long?, sprintSeconds: Long?)
    }

    private var listener: OnDistanceChangeListener? = null
    /**
     * Points in tap order; consecutive entries form the segments, and the same list is both drawn
     * and hit tested.
     */
    private val points = ArrayList<PathPoint>()
    /**
     * Scratch references reused by both segment loops in draw; they carry no meaning between
     * frames.
     */
    private var segmentStart: PathPoint? = null
    private var segmentEnd: PathPoint? = null
    /**
     * Point being dragged, set by a long press on a marker and cleared on ACTION_UP, ACTION_CANCEL
     * or clearPoints.
     */
    private var selectedPoint: PathPoint? = null
    /**
     * Offscreen buffer sized to the map's screen rect; draw recreates it when that size changes
     * and clears it every frame.
     */
    private var pathCanvas: Canvas? = null
    private var pathBitmap: Bitmap? = null
    /**
     * Cross marker, built lazily on the first draw and shared by every point.
     */
    private var pointBitmap: Bitmap? = null

    private val path = Path()
    private val pathBounds = RectL()
    /**
     * Length of the path before the newest segment, recorded by draw so the reveal animation
     * starts where the earlier segments end.
     */
    private var pathLength = 0f

    private val lineColor = if (themeDark) Color.WHITE else Color.BLACK
    private val pointFillColor = if (themeDark) Color.BLACK else Color.WHITE
    private val labelColor = if (themeDark) Color.WHITE else Color.BLACK
    private val labelHaloColor = if (themeDark) Color.BLACK else Color.WHITE
    private val pulseColor = if (themeDark) Color.LTGRAY else Color.GRAY

    private val linePaint = Paint().apply {
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = 0f
        isAntiAlias = true
        isDither = true
    }

    // Dash intervals used to reveal the path progressively while drawAnimator runs
    private val dashIntervals = floatArrayOf(0f, Float.MAX_VALUE)
    /**
     * Stamps the arrow from createArrowPath every ICON_SPACING pixels, rotated to follow the line,
     * so each segment reads as a chain of arrows pointing toward the later point. With a 9 dp
     * arrow and 10 dp spacing, a 1 dp gap separates the stamps.
     */
    private val dashEffect = PathDashPathEffect(
        createArrowPath(ICON_SIZE, ICON_SIZE / 2), ICON_SPACING, 0f, PathDashPathEffect.Style.ROTATE
    )

    /**
     * Default-locale formatter, so meter values get the locale's digit grouping.
     */
    private val numberFormat = NumberFormat.getInstance()

    private val labelHaloPaint = Paint().apply {
        textSize = LABEL_TEXT_SIZE
        textAlign = Paint.Align.CENTER
        color = labelHaloColor
        isAntiAlias = true
        isDither = true
    }

    private val labelPaint = Paint().apply {
        textSize = LABEL_TEXT_SIZE
        textAlign = Paint.Align.CENTER
        color = labelColor
        isAntiAlias = true
        isDither = true
    }

    private val pulsePaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = DASH_STROKE_WIDTH
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(DASH_LENGTH, DASH_LENGTH), 0f)
        color = pulseColor
    }

    /**
     * Reveals the newest segment over 200 ms; draw turns its value into the dash on-interval.
     */
    private val drawAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        addUpdateListener(this@DistancePathOverlay)
    }

    /**
     * Scales the newest marker up from nothing; the overshoot briefly makes it larger than full
     * size before it settles.
     */
    private val pointAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = OvershootInterpolator(3f)
        addUpdateListener(this@DistancePathOverlay)
    }

    /**
     * Radius of the innermost pulse ring, growing from half the marker size to PRESS_RADIUS over
     * one second.
     */
    private val pressAnimator = ValueAnimator.ofFloat((POINT_SIZE / 2).toFloat(), PRESS_RADIUS).apply {
        duration = 1000
        interpolator = DecelerateInterpolator()
        addUpdateListener(this@DistancePathOverlay)
    }

    /**
     * Set when a touch goes down on a marker; if that touch turns into a scroll instead of a long
     * press, onScroll shows a one-time hint.
     */
    private var tipPending = false

    companion object {
        /**
         * Sizes are in dp scaled by display density, so at density 2 a marker is 40 px wide.
         */
        private val DPI_RATIO = CoreApp.density
        private val POINT_SIZE = (20 * DPI_RATIO).toInt()
        private val POINT_STROKE_WIDTH = (2 * DPI_RATIO).toInt()
        private val LABEL_TEXT_SIZE = 13 * DPI_RATIO
        private val LABEL_OFFSET = 10 * DPI_RATIO
        private val ICON_SIZE = 9 * DPI_RATIO
        private val ICON_SPACING = 10 * DPI_RATIO
        private val DASH_LENGTH = 4 * DPI_RATIO
        private val DASH_STROKE_WIDTH = 5 * DPI_RATIO
        private val PRESS_RADIUS = 50 * DPI_RATIO
    }

    fun addPoint(aPoint: IGeoPoint) {
        appendPoint(mapView, aPoint.latitudeE6, aPoint.longitudeE6)
    }

    /**
     * Clamps E6 coordinates into the valid latitude and longitude ranges, so 95,000,000 becomes
     * 90,000,000. It then stores the projected pixel position that draw and the distance sum rely
     * on. Distance is reported only from the second point on, and both animators restart so the
     * new marker pops and the new segment grows in.
     */
    private fun appendPoint(mapView: MapView, latitudeE6: Int, longitudeE6: Int) {
        val clampedLatitude = max(min(latitudeE6, 90000000), -90000000)
        val clampedLongitude = max(min(longitudeE6, 180000000), -180000000)
        val pathPoint = PathPoint(GeoPoint(clampedLatitude, clampedLongitude))
        val projectedPoint = PointL()
        val projection = mapView.projection
        projection.toProjectedPixels(clampedLatitude.toLong(), clampedLongitude.toLong(), projectedPoint)
        pathPoint.projectedPoint = projectedPoint
        points.add(pathPoint)
        if (points.size >= 2) {
            updateDistance()
        }
        pointAnimator.start()
        drawAnimator.start()
        mapView.invalidate()
    }

    /**
     * Rebuilds the whole path from projected coordinates on every frame, culling segments outside
     * the screen unless the reveal animation is running.
     */
    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        if (shadow) return
        val count = points.size
        if (count == 0) return
        path.rewind()
        val projection = mapView.projection
        val screenRect = projection.screenRect
        // A negative inset grows the rect by half a marker on each side, so a segment whose end
        // marker only pokes into view is still projected and drawn.
        screenRect.inset(-POINT_SIZE / 2, -POINT_SIZE / 2)
        val projectedRect = CustomProjection.toProjectedRect(screenRect, projection)
        // With a single point the loop below never runs, so its pixel position must be set here
        // for the marker to show and be hit.
        if (count == 1) {
            points[0].pixelPoint = CustomProjection.toPixelPoint(points[0].projectedPoint, null, projection)
        }
        pathLength = 0f
        var i = 1
        while (i < count) {
            segmentStart = points[i - 1]
            segmentEnd = points[i]
            pathBounds.set(segmentStart!!.projectedPoint!!.x, segmentStart!!.projectedPoint!!.y, segmentStart!!.projectedPoint!!.x, segmentStart!!.projectedPoint!!.y)
            pathBounds.union(segmentEnd!!.projectedPoint!!.x, segmentEnd!!.projectedPoint!!.y)
            // Culling happens in projected space: a segment is kept when the box spanning its two
            // ends meets the visible rect. While animating, all segments are kept so the measured
            // lengths cover the whole path.
            if (drawAnimator.isRunning || RectL.intersects(projectedRect, pathBounds)) {
                // A new contour starts at the first segment, or when the previous segment was
                // culled and nulled this point's pixel position; otherwise the line continues from
                // the last end.
                if (segmentStart!!.pixelPoint == null || i == 1) {
                    segmentStart!!.pixelPoint = CustomProjection.toPixelPoint(segmentStart!!.projectedPoint, null, projection)
                    path.moveTo(segmentStart!!.pixelPoint!!.x.toFloat(), segmentStart!!.pixelPoint!!.y.toFloat())
                    // When the newest segment opens its own contour, the length measured now is
                    // everything before it. With two points this is 0, so the single segment
                    // animates from nothing.
                    if (drawAnimator.isRunning && i == count - 1) {
                        pathLength = measureLength(path)
                    }
                }
                segmentEnd!!.pixelPoint = CustomProjection.toPixelPoint(segmentEnd!!.projectedPoint, null, projection)
                path.lineTo(segmentEnd!!.pixelPoint!!.x.toFloat(), segmentEnd!!.pixelPoint!!.y.toFloat())
                // Right after the second-to-last segment is added, the path holds everything
                // except the newest segment, and that length becomes the start of the reveal.
                if (drawAnimator.isRunning && i == count - 2) {
                    pathLength = measureLength(path)
                }
            } else {
                // Culled segments lose their pixel positions, which hides their markers and labels
                // and makes them unhittable until they come back into view.
                if (i == 1) {
                    points[i - 1].pixelPoint = null
                }
                points[i].pixelPoint = null
            }
            i++
        }
        if (pathBitmap == null || pathBitmap!!.width != mapView.getScreenRect(null).width() || pathBitmap!!.height != mapView.getScreenRect(null).height()) {
            pathBitmap = Bitmap.createBitmap(mapView.getScreenRect(null).width(), mapView.getScreenRect(null).height(), Bitmap.Config.ARGB_8888)
            pathCanvas = Canvas(pathBitmap!!)
        }
        // The on-interval runs from pathLength to the full length. With 100 px of earlier segments
        // and a new 50 px one, an animated value of 0.5 gives 125, showing half the new segment.
        // ComposePathEffect applies this dash first, then stamps arrows only along the part it
        // keeps.
        if (drawAnimator.isRunning) {
            dashIntervals[0] = pathLength + (measureLength(path) - pathLength) * (drawAnimator.animatedValue as Float)
            linePaint.pathEffect = ComposePathEffect(dashEffect, DashPathEffect(dashIntervals, 0f))
        } else {
            linePaint.pathEffect = dashEffect
        }
        // Clearing first stops the previous frame's arrows from staying in the reused buffer.
        pathCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        pathCanvas!!.save()
        // Pixel positions share the coordinate space of the screen rect, so shifting by its
        // top-left maps them into bitmap coordinates. The bitmap is then drawn back at that same
        // offset.
        pathCanvas!!.translate(-mapView.getScreenRect(null).left.toFloat(), -mapView.getScreenRect(null).top.toFloat())
        pathCanvas!!.drawPath(path, linePaint)
        pathCanvas!!.restore()
        canvas.drawBitmap(pathBitmap!!, mapView.getScreenRect(null).left.toFloat(), mapView.getScreenRect(null).top.toFloat(), Paint())

        if (pointBitmap == null) {
            pointBitmap = createPointBitmap()
        }
        // Four rings at 1, 1.15, 1.3 and 1.45 times the animated radius, with falling alpha, form
        // a fading ripple around the selected marker.
        if (pressAnimator.isRunning && selectedPoint != null && selectedPoint!!.pixelPoint != null) {
            val pressRadius = (pressAnimator.animatedValue as Float).toDouble()
            val point = selectedPoint!!.pixelPoint!!
            pulsePaint.alpha = 240
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), pressRadius.roundToInt().toFloat(), pulsePaint)
            pulsePaint.alpha = 170
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), (pressRadius * 1.15).roundToInt().toFloat(), pulsePaint)
            pulsePaint.alpha = 100
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), (pressRadius * 1.3).roundToInt().toFloat(), pulsePaint)
            pulsePaint.alpha = 30
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), (pressRadius * 1.45).roundToInt().toFloat(), pulsePaint)
        }
        if (count > 0) {
            for (j in 0 until count) {
                val pathPoint = points[j]
                if (pathPoint.pixelPoint != null) {
                    // The newest marker is rescaled each frame from the animated factor. The
                    // minimum of 1 keeps the scaled size above zero, which bitmap creation
                    // requires.
                    if (pointAnimator.isRunning && j == count - 1) {
                        val scaledWidth = max((pointBitmap!!.width * (pointAnimator.animatedValue as Float)).toInt(), 1)
                        val scaledHeight = max((pointBitmap!!.height * (pointAnimator.animatedValue as Float)).toInt(), 1)
                        val resizedBitmap = Bitmap.createScaledBitmap(pointBitmap!!, scaledWidth, scaledHeight, false)
                        canvas.drawBitmap(resizedBitmap, pathPoint.pixelPoint!!.x - scaledWidth / 2f, pathPoint.pixelPoint!!.y - scaledHeight / 2f, null)
                    } else {
                        canvas.drawBitmap(pointBitmap!!, pathPoint.pixelPoint!!.x - pointBitmap!!.width / 2f, pathPoint.pixelPoint!!.y - pointBitmap!!.height / 2f, null)
                    }
                }
            }
        }

        // Labels are placed only for segments whose two ends both got pixel positions in this
        // frame.
        var k = 1
        while (k < points.size) {
            segmentStart = points[k - 1]
            segmentEnd = points[k]
            if (segmentStart!!.pixelPoint != null && segmentEnd!!.pixelPoint != null) {
                val start = segmentStart!!.pixelPoint!!
                val end = segmentEnd!!.pixelPoint!!
                // Midpoint of the segment, and half the vector from end to start.
                val pointF = PointF(((start.x + end.x) / 2).toFloat(), ((start.y + end.y) / 2).toFloat())
                val vector = PointF(((start.x - end.x) / 2).toFloat(), ((start.y - end.y) / 2).toFloat())
                val distance = toMeters(segmentEnd!!.distance)
                // atan yields -90 to 90 degrees, so rotating by it lines the text up with the
                // segment without ever turning it upside down.
                var bearingDegrees = Math.toDegrees(atan(vector.y.toDouble() / vector.x.toDouble()))
                // Turns that angle into a screen heading with 0 pointing up and values growing
                // clockwise. Going right: vector.x < 0 and bearing 0, giving 90. Going left adds
                // 180 for 270. Going up gives 90 + 90 + 180 = 360, which the modulo maps to 0.
                var offsetDegrees = 90.0 + bearingDegrees
                offsetDegrees += if (vector.x >= 0f) 180.0 else 0.0
                offsetDegrees %= 360.0
                canvas.save()
                canvas.rotate(bearingDegrees.toFloat(), pointF.x, pointF.y)
                // Rounded meters and heading go above the line and travel times below it, each
                // offset by LABEL_OFFSET in the rotated frame.
                drawLabel(canvas, "${numberFormat.format(distance.roundToInt())}m  ${offsetDegrees.toInt()}°", pointF.x, pointF.y - LABEL_OFFSET)
                val durationText = formatEstimates(distance)
                if (durationText != null) {
                    drawLabel(canvas, durationText, pointF.x, pointF.y + LABEL_OFFSET)
                }
                canvas.restore()
            }
            k++
        }
    }

    /**
     * Joins the run and sprint durations with " | ", dropping any whose speed is zero or below.
     * Returns null when neither exists, so draw skips the second label line.
     */
    fun formatEstimates(meters: Double): String? {
        val runText = formatDuration(meters, meterToSecondRunRatio)
        val spriText = formatDuration(meters, meterToSecondSprintRatio)
        var result = ""
        if (runText != null) {
            result += runText
        }
        if (spriText != null) {
            if (result.isNotEmpty()) {
                result += " | "
            }
            result += spriText
        }
        return if (result.isEmpty()) null else result
    }

    /**
     * speed is in meters per second, and seconds are rounded to whole minutes before hours are
     * split off. 1500 m at 5 gives 300 s and "5min"; 4000 m at 1 gives 4000 s, 67 min and "1h
     * 7min"; anything under 30 s shows "0min".
     */
    fun formatDuration(meters: Double, speed: Double): String? {
        if (speed <= 0.0) return null
        val seconds = (meters / speed).roundToInt()
        val minutes = (seconds.toFloat() / 60).roundToInt()
        val hours = minutes / 60
        return (if (hours > 0) "${hours}h " else "") + "${minutes % 60}min"
    }

    /**
     * The listener and the redraw fire only when there was something to clear; updateDistance then
     * reports 0 meters for the empty list.
     */
    fun clearPoints() {
        val hadPoints = points.isNotEmpty()
        points.clear()
        path.rewind()
        selectedPoint = null
        if (hadPoints) {
            updateDistance()
            mapView.invalidate()
        }
    }

    /**
     * Shared by all three animators: every frame of any of them just schedules a redraw, and draw
     * reads the current values.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        mapView.invalidate()
    }

    /**
     * A long press on a marker selects it for dragging and starts the pulse. Clearing tipPending
     * first stops the hint for this gesture. Returning true only on a hit leaves other long
     * presses to the rest of the map.
     */
    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val clickPoint = Point(event.x.toInt(), event.y.toInt())
        tipPending = false
        val foundPoint = findPointAt(clickPoint)
        if (foundPoint != null) {
            selectedPoint = foundPoint
            pressAnimator.start()
            return true
        }
        return false
    }

    /**
     * Returns false so the map still pans while the hint is shown.
     */
    override fun onScroll(pEvent1: MotionEvent, pEvent2: MotionEvent, distanceX: Float, distanceY: Float, pMapView: MapView): Boolean {
        if (!isEnabled) return false
        if (tipPending) {
            tipPending = false
            Toast.makeText(context, R.string.path_tip_long_press_message, Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Every confirmed tap adds a point at the tapped map location and consumes the event.
     */
    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val point = Point(event.x.toInt(), event.y.toInt())
        val geoPoint = mapView.projection.fromPixels(point.x, point.y)
        addPoint(geoPoint as GeoPoint)
        return true
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val action = event.action
        val projection = mapView.projection
        val point = Point(event.x.toInt(), event.y.toInt())
        when (action) {
            // Only records whether the touch began on a marker; selection itself waits for the
            // long press.
            MotionEvent.ACTION_DOWN -> tipPending = findPointAt(point) != null
            // While dragging, only the projected position follows the finger, which is all draw
            // and the distance sum need. Returning true keeps the map from panning.
            MotionEvent.ACTION_MOVE -> {
                if (selectedPoint != null) {
                    selectedPoint!!.projectedPoint = CustomProjection.toProjectedPoint(point, projection)
                    updateDistance()
                    mapView.invalidate()
                    return true
                }
            }
            // On release, the geo position is also set from the final pixel, and the selection
            // ends.
            MotionEvent.ACTION_UP -> {
                if (selectedPoint != null) {
                    selectedPoint!!.projectedPoint = CustomProjection.toProjectedPoint(point, projection)
                    selectedPoint!!.geoPoint = projection.fromPixels(point.x, point.y)
                    updateDistance()
                    mapView.invalidate()
                    selectedPoint = null
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (selectedPoint != null) {
                    selectedPoint = null
                    mapView.invalidate()
                }
            }
        }
        return false
    }

    /**
     * Sums distanceTo over consecutive pairs, so fewer than two points give 0. The sum is
     * converted to meters and times only when a listener is set.
     */
    fun updateDistance() {
        var meters = 0.0
        val count = points.size
        var i = 1
        while (i < count) {
            meters += points[i].distanceTo(points[i - 1])
            i++
        }
        if (listener != null) {
            meters = toMeters(meters)
            val runSeconds = toRunSeconds(meters)
            val sprintSeconds = toSprintSeconds(meters)
            listener!!.onDistanceChanged(meters, runSeconds, sprintSeconds)
        }
    }

    fun setOnDistanceChangeListener(listener: OnDistanceChangeListener?) {
        this.listener = listener
    }

    /**
     * Divides by both factors: 600 with pixelScale 2 and pixelToMeterRatio 3 gives 100 m.
     */
    private fun toMeters(pixels: Double): Double {
        return pixels / pixelScale / pixelToMeterRatio
    }

    /**
     * PathMeasure reports one contour at a time, and culled segments split the path into several,
     * so the loop adds up every contour's length.
     */
    private fun measureLength(path: Path): Float {
        var length = 0f
        val measure = PathMeasure(path, false)
        do {
            length += measure.length
        } while (measure.nextContour())
        return length
    }

    /**
     * Same meters-per-second division as formatDuration but kept as whole seconds; null when the
     * speed is zero or below.
     */
    private fun toRunSeconds(meters: Double): Long? {
        return if (meterToSecondRunRatio <= 0.0) null else (meters / meterToSecondRunRatio).roundToLong()
    }

    private fun toSprintSeconds(meters: Double): Long? {
        return if (meterToSecondSprintRatio <= 0.0) null else (meters / meterToSecondSprintRatio).roundToLong()
    }

    /**
     * Returns the first hit in tap order, so the older marker wins where markers overlap. Points
     * without a pixel position from the last draw never match.
     */
    private fun findPointAt(point: Point): PathPoint? {
        for (pathPoint in points) {
            if (isPointHit(pathPoint, point)) {
                return pathPoint
            }
        }
        return null
    }

    /**
     * Grows a zero-size rect at the marker centre by POINT_SIZE on every side. This gives a touch
     * target twice the marker's width: 80 px square at density 2.
     */
    private fun isPointHit(point: PathPoint, clickLocation: Point): Boolean {
        if (point.pixelPoint != null) {
            return Rect(
                point.pixelPoint!!.x.toInt(), point.pixelPoint!!.y.toInt(),
                point.pixelPoint!!.x.toInt(), point.pixelPoint!!.y.toInt()
            ).apply {
                inset(-POINT_SIZE, -POINT_SIZE)
            }.contains(clickLocation.x, clickLocation.y)
        }
        return false
    }

    /**
     * Arrow pointing along +x and centred on the x axis: a body height tall with a V notch
     * height/4 deep at the tail and a tip height/4 long. With ICON_SIZE this is 9 dp long and 4.5
     * dp tall.
     */
    private fun createArrowPath(width: Float, height: Float): Path {
        val arrow = Path()
        arrow.moveTo(0f, -height / 2)
        arrow.lineTo(width - height / 4, -height / 2)
        arrow.lineTo(width, 0f)
        arrow.lineTo(width - height / 4, height / 2)
        arrow.lineTo(0f, height / 2)
        arrow.lineTo(0f + height / 4, 0f)
        arrow.close()
        return arrow
    }

    // Cross-shaped marker rotated by 45 degrees
    private fun createPointBitmap(): Bitmap {
        // Arms are a quarter of the size thick. The path is built around the origin and then
        // offset, so the canvas rotation turns it about the bitmap centre.
        val size = POINT_SIZE.toFloat()
        val protrusionSize = size / 4
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.rotate(45f, size / 2, size / 2)
        val path = Path().apply {
            moveTo(-size / 2, -protrusionSize / 2)
            lineTo(-protrusionSize / 2, -protrusionSize / 2)
            lineTo(-protrusionSize / 2, -size / 2)
            lineTo(+protrusionSize / 2, -size / 2)
            lineTo(+protrusionSize / 2, -protrusionSize / 2)
            lineTo(+size / 2, -protrusionSize / 2)
            lineTo(+size / 2, +protrusionSize / 2)
            lineTo(+protrusionSize / 2, +protrusionSize / 2)
            lineTo(+protrusionSize / 2, +size / 2)
            lineTo(-protrusionSize / 2, +size / 2)
            lineTo(-protrusionSize / 2, +protrusionSize / 2)
            lineTo(-size / 2, +protrusionSize / 2)
            lineTo(-size / 2, -protrusionSize / 2)
            close()
            offset(size / 2, size / 2)
        }
        val fillPaint = Paint().apply {
            color = pointFillColor
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        // Fill first, then an outline in the line colour, so the marker stands out on either
        // theme.
        canvas.drawPath(path, fillPaint)
        val strokePaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = POINT_STROKE_WIDTH.toFloat()
            isAntiAlias = true
            isDither = true
        }
        canvas.drawPath(path, strokePaint)
        return bitmap
    }

    // Draws the text over a one-pixel halo for contrast against the map
    private fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float) {
        // Half of ascent plus descent shifts the baseline so the text is vertically centred on y
        // rather than sitting on it.
        val textOffset = -(labelPaint.descent() + labelPaint.ascent()) / 2
        var labelX = x - 1f
        var labelY = y + textOffset
        canvas.drawText(text, labelX, labelY - 1f, labelHaloPaint)
        labelY = y + textOffset
        labelX = x - 1f
        canvas.drawText(text, labelX, labelY + 1f, labelHaloPaint)
        labelX = 1f + x
        labelY = y + textOffset
        canvas.drawText(text, labelX, labelY - 1f, labelHaloPaint)
        canvas.drawText(text, 1f + x, y + textOffset + 1f, labelHaloPaint)
        labelY = y + textOffset
        canvas.drawText(text, x, labelY, labelPaint)
    }
}

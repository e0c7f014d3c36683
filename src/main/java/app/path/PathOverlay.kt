/*
 * Draws an editable measuring trail on an osmdroid map and lets the user change it by touch. A tap
 * on empty map adds a node, a tap on a node removes it, and a long press followed by a drag moves
 * it. Nodes keep their positions in projected pixel units, and draw() turns them into screen
 * points each frame. It then builds one Path for the dashed line, draws cross markers, and labels
 * each segment with its length, bearing and travel times. updateDistances() runs after every edit:
 * it caches segment lengths for draw() and publishes the total to the map view model. Three
 * ValueAnimators share this overlay as their update listener, so the map is redrawn on every frame
 * while any of them runs.
 */
package app.path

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
import com.galvovel.izurvive.ui.CoreApp
import com.galvovel.izurvive.ui.map.MapFragment

import app.mapedit.ActiveDistanceMeasure
import app.mapedit.DistanceMeasure

import app.geo.EarthProjector

import app.maphost.MapHolder

import app.projection.projectedToScreen
import app.projection.screenToProjected

import java.text.NumberFormat

import kotlin.math.atan
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt

import org.osmdroid.util.GeoPoint
import org.osmdroid.util.PointL
import org.osmdroid.util.RectL
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * distanceLimit and secondaryLimit divide the measured distance to give travel times and counts,
 * and a value of zero or below turns that figure off. mapScale divides every converted distance.
 */
public class PathOverlay(
    private val context: Context,
    private val mapView: MapView,
    private val mapScale: Double,
    private val distanceLimit: Double,
    private val secondaryLimit: Double,
    isDarkTheme: Boolean,
) : Overlay(), ValueAnimator.AnimatorUpdateListener {

    /**
     * The primary color contrasts with the theme's background. The secondary color is its inverse
     * and is used for fills and text outlines, so marks stay readable on either theme.
     */
    private val primaryColor = if (isDarkTheme) {
        Color.WHITE
    } else {
        Color.BLACK
    }

    private val secondaryColor = if (isDarkTheme) {
        Color.BLACK
    } else {
        Color.WHITE
    }

    private val pathPaint: Paint

    private val dashEffect: PathDashPathEffect

    /**
     * Trail nodes in drawing order. Each node's segmentLength describes the segment that runs from
     * the node before it.
     */
    private val nodes = ArrayList<TrailPoint>()

    /**
     * Scratch references reused by the segment loops in draw(). They carry no meaning between
     * calls.
     */
    private var previousNode: TrailPoint? = null
    private var nextNode: TrailPoint? = null

    /**
     * Reused every frame. It is rewound at the start of draw() and rebuilt from the segments that
     * are not skipped.
     */
    private val path = Path()

    /**
     * Scratch bounding box, in projected units, of one segment. It is tested against the widened
     * viewport.
     */
    private val dirtyRect = RectL()

    /**
     * Dash pattern for the draw-on animation. Index 0 is the visible length and is rewritten each
     * frame; the huge gap hides everything after it.
     */
    private val dashIntervals = floatArrayOf(0f, Float.MAX_VALUE)

    private val numberFormat = NumberFormat.getInstance()

    private val projector = EarthProjector()

    /**
     * Offscreen buffer the size of the map view's screen rect. It is created on the first draw and
     * cleared every frame.
     */
    private var bufferBitmap: Bitmap? = null
    private var bufferCanvas: Canvas? = null

    private val textOutlinePaint: Paint
    private val textPaint: Paint

    private val pulsePaint: Paint

    /**
     * Cross marker image, built once on the first draw and reused for every node.
     */
    private var markerBitmap: Bitmap? = null
    var mapHolder: MapHolder? = null
    /**
     * Node picked by a long press. Drags move it until ACTION_UP clears it.
     */
    private var selectedNode: TrailPoint? = null
    /**
     * Set when a press lands on a node. If a scroll comes before the long press fires, the tip is
     * shown once and this flag is cleared.
     */
    private var tipPending = false
    private val dashAnimator: ValueAnimator
    private val bounceAnimator: ValueAnimator
    private val pulseAnimator: ValueAnimator
    /**
     * Path length before the last segment, so the dash animation reveals only that segment.
     */
    private var animStartLength = 0f

    /**
     * Sums every contour, because the path starts a new subpath after each skipped segment and
     * PathMeasure reports only the current contour.
     */
    private fun measurePathLength(path: Path): Float {
        val measure = PathMeasure(path, false)
        var totalLength = 0f
        do {
            totalLength += measure.length
        } while (measure.nextContour())
        return totalLength
    }

    /**
     * Runs every frame. It rebuilds the path, composites it through the buffer, and then draws
     * pulse rings, node markers and segment labels, in that order, so the labels sit on top.
     */
    public override fun draw(canvas: Canvas, projection: Projection) {
        if (nodes.isEmpty()) return

        path.rewind()

        // Optimize: only re-project/process nodes within extended screen bounds
        val screenRect = projection.screenRect.apply {
            // Grows the viewport by half the hit padding on each side, so segments and markers
            // just past the edge are still drawn.
            inset(-hitPadding / 2, -hitPadding / 2)
        }
        val topLeft = screenToProjected(Point(screenRect.left, screenRect.top), projection)
        val bottomRight = screenToProjected(Point(screenRect.right, screenRect.bottom), projection)
        val projectedBounds = RectL(
            topLeft.x,
            topLeft.y,
            bottomRight.x,
            bottomRight.y,
        )

        // A single node has no segment, so it is projected directly
        val firstNode = nodes[0]
        if (nodes.size == 1) {
            firstNode.screen = projectedToScreen(projection, firstNode.projected)
        }

        animStartLength = 0f
        // Each segment that is not skipped extends the path. When a segment is skipped, its end
        // node's screen point is cleared, so later loops and findNodeAt ignore that node.
        for (i in 1 until nodes.size) {
            nextNode = nodes[i]
            previousNode = nodes[i - 1]

            // Bounding box of the segment's two projected endpoints. For example, (10,50) and
            // (40,20) give left 10, top 20, right 40, bottom 50.
            dirtyRect.set(
                previousNode!!.projected!!.x,
                previousNode!!.projected!!.y,
                previousNode!!.projected!!.x,
                previousNode!!.projected!!.y,
            )
            dirtyRect.union(
                nextNode!!.projected!!.x,
                nextNode!!.projected!!.y,
            )

            // Skip segments offscreen
            if (!dashAnimator.isRunning && !RectL.intersects(projectedBounds, dirtyRect)) {
                // A skipped first segment also clears node 0, which no earlier iteration touches.
                // Clearing the end node makes the next drawn segment start a new subpath. While
                // the dash animation runs, no segment is skipped, so the measured lengths cover
                // the whole trail.
                if (i == 1) firstNode.screen = null
                nodes[i].screen = null
                continue
            }

            // Start a subpath at the first node or after a skipped segment
            if (previousNode!!.screen == null || i == 1) {
                // Node 0 is always reprojected, because its screen value may be left over from an
                // earlier frame.
                previousNode!!.screen = projection.getLongPixelsFromProjected(
                    previousNode!!.projected,
                    projection.projectedPowerDifference,
                    false,
                    null,
                )
                path.moveTo(previousNode!!.screen!!.x.toFloat(), previousNode!!.screen!!.y.toFloat())
                // If the last segment begins its own subpath, the length measured here is
                // everything before it.
                if (dashAnimator.isRunning && i == nodes.size - 1) {
                    animStartLength = measurePathLength(path)
                }
            }

            nextNode!!.screen = projection.getLongPixelsFromProjected(
                nextNode!!.projected,
                projection.projectedPowerDifference,
                false,
                null,
            )
            path.lineTo(nextNode!!.screen!!.x.toFloat(), nextNode!!.screen!!.y.toFloat())
            // After the segment ending at the second-to-last node is added, the path length equals
            // the length before the final segment. For nodes A, B, C it is measured after B, so
            // only B–C is animated.
            if (dashAnimator.isRunning && i == nodes.size - 2) {
                animStartLength = measurePathLength(path)
            }
        }


        // Created lazily at the map view's screen size.
        if (bufferBitmap == null) {
            bufferBitmap = Bitmap.createBitmap(
                mapView.getScreenRect(null).width(),
                mapView.getScreenRect(null).height(),
                Bitmap.Config.ARGB_8888,
            )
            bufferCanvas = Canvas(bufferBitmap!!)
        }

        // Example: the path is 300 px long and 200 px comes before the last segment. At progress
        // 0.5 the visible length is 250 px, so the last segment grows from its start to its end as
        // progress goes from 0 to 1.
        if (dashAnimator.isRunning) {
            val startLength = animStartLength
            val totalLength = measurePathLength(path)
            val animLength = totalLength - animStartLength
            val progress = dashAnimator.animatedValue as Float
            val currentLength = startLength + progress * animLength
            dashIntervals[0] = currentLength
            val dynamicDash = DashPathEffect(dashIntervals, 0f)
            // ComposePathEffect applies the inner length cut first, then the trail's own dash
            // pattern to what remains.
            pathPaint.pathEffect = ComposePathEffect(dashEffect, dynamicDash)
        } else {
            pathPaint.pathEffect = dashEffect
        }


        val useCanvas = bufferCanvas!!
        // Wipes the previous frame's pixels, because the buffer is reused.
        useCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        useCanvas.save()
        // Moves screen coordinates into buffer coordinates, since the buffer's origin is the map
        // view's top-left. The bitmap is then drawn back at that same offset.
        useCanvas.translate(
            -mapView.getScreenRect(null).left.toFloat(),
            -mapView.getScreenRect(null).top.toFloat(),
        )
        useCanvas.drawPath(path, pathPaint)
        useCanvas.restore()
        canvas.drawBitmap(
            bufferBitmap!!,
            mapView.getScreenRect(null).left.toFloat(),
            mapView.getScreenRect(null).top.toFloat(),
            Paint(),
        )


        // Builds a plus shape whose arms are a quarter of its width and rotates it 45° so it
        // appears as an X. It is filled with the secondary color and outlined with the primary
        // color, and its side equals hitPadding.
        if (markerBitmap == null) {
            val markerSize = hitPadding.toFloat()
            val halfSize = markerSize / 2f
            val armWidth = markerSize / 4f
            val bitmap =
                Bitmap.createBitmap(markerSize.toInt(), markerSize.toInt(), Bitmap.Config.ARGB_8888)
            val offCanvas = Canvas(bitmap)
            // The rotation is set on the canvas before drawing and turns around the bitmap's
            // center, which is where the offset below places the shape.
            offCanvas.rotate(45f, halfSize, halfSize)
            val plusPath = Path().apply {
                moveTo(-markerSize / 2f, -armWidth / 2f)
                lineTo(-armWidth / 2f, -armWidth / 2f)
                lineTo(-armWidth / 2f, -markerSize / 2f)
                lineTo(armWidth / 2f, -markerSize / 2f)
                lineTo(armWidth / 2f, -armWidth / 2f)
                lineTo(markerSize / 2f, -armWidth / 2f)
                lineTo(markerSize / 2f, armWidth / 2f)
                lineTo(armWidth / 2f, armWidth / 2f)
                lineTo(armWidth / 2f, markerSize / 2f)
                lineTo(-armWidth / 2f, markerSize / 2f)
                lineTo(-armWidth / 2f, armWidth / 2f)
                lineTo(-markerSize / 2f, armWidth / 2f)
                lineTo(-markerSize / 2f, -armWidth / 2f)
                close()
            }
            // The shape is built around the origin, so offsetting it by half the size centers it
            // in the bitmap.
            plusPath.offset(halfSize, halfSize)
            val maskPaint = Paint().apply {
                color = secondaryColor
                style = Paint.Style.FILL
                isAntiAlias = true
                isDither = true
            }
            offCanvas.drawPath(plusPath, maskPaint)
            val borderPaint = Paint().apply {
                color = primaryColor
                style = Paint.Style.STROKE
                strokeWidth = outlineWidth.toFloat()
                isAntiAlias = true
                isDither = true
            }
            offCanvas.drawPath(plusPath, borderPaint)
            markerBitmap = bitmap
        }

        // Drawn only while a selected node is on screen. Four dashed circles at 1, 1.15, 1.3 and
        // 1.45 times the animated radius, with falling alpha, form a fading ripple. For example, a
        // radius of 40 px gives rings of 40, 46, 52 and 58 px.
        if (pulseAnimator.isRunning && selectedNode?.screen != null) {
            val radius = pulseAnimator.animatedValue as Float
            val screen = selectedNode!!.screen!!
            pulsePaint.alpha = 240
            canvas.drawCircle(
                screen.x.toFloat(),
                screen.y.toFloat(),
                radius.roundToInt().toFloat(),
                pulsePaint,
            )
            pulsePaint.alpha = 170
            canvas.drawCircle(
                screen.x.toFloat(),
                screen.y.toFloat(),
                (radius * 1.15).roundToInt().toFloat(),
                pulsePaint,
            )
            pulsePaint.alpha = 100
            canvas.drawCircle(
                screen.x.toFloat(),
                screen.y.toFloat(),
                (radius * 1.3).roundToInt().toFloat(),
                pulsePaint,
            )
            pulsePaint.alpha = 30
            canvas.drawCircle(
                screen.x.toFloat(),
                screen.y.toFloat(),
                (radius * 1.45).roundToInt().toFloat(),
                pulsePaint,
            )
        }
        // Draws a marker for each node that has a screen point. Nodes cleared as offscreen are
        // skipped.
        for (i in nodes.indices) {
            val screen = nodes[i].screen ?: continue
            // Only the last node bounces, because addPoint starts bounceAnimator right after
            // appending. The overshoot interpolator briefly pushes the scale above 1.
            if (bounceAnimator.isRunning && i == nodes.size - 1) {
                // max(..., 1) keeps each scaled size at least one pixel, since
                // Bitmap.createScaledBitmap rejects a zero width or height. At the start of the
                // animation the value is 0.
                val scaledW = max(
                    (markerBitmap!!.width * bounceAnimator.animatedValue as Float).toInt(),
                    1,
                )
                val scaledH = max(
                    (markerBitmap!!.height * bounceAnimator.animatedValue as Float).toInt(),
                    1,
                )
                val scaledBitmap = Bitmap.createScaledBitmap(
                    markerBitmap!!,
                    scaledW,
                    scaledH,
                    false,
                )
                canvas.drawBitmap(
                    scaledBitmap,
                    screen.x.toFloat() - scaledW / 2.0f,
                    screen.y.toFloat() - scaledH / 2.0f,
                    null,
                )
            } else {
                canvas.drawBitmap(
                    markerBitmap!!,
                    screen.x.toFloat() - markerBitmap!!.width / 2.0f,
                    screen.y.toFloat() - markerBitmap!!.height / 2.0f,
                    null,
                )
            }
        }


        // Labels come last, so text sits above both the line and the markers. Only segments whose
        // two ends were projected in this frame get labels.
        for (i in 1 until nodes.size) {
            nextNode = nodes[i]
            previousNode = nodes[i - 1]

            if (previousNode!!.screen != null && nextNode!!.screen != null) {
                // direction is half the vector from the next node back to the previous one, halved
                // with Long integer division.
                val midPoint = PointF(
                    ((previousNode!!.screen?.x!! + nextNode!!.screen?.x!!) / 2).toFloat(),
                    ((previousNode!!.screen?.y!! + nextNode!!.screen?.y!!) / 2).toFloat(),
                )
                val direction = PointF(
                    ((previousNode!!.screen?.x!! - nextNode!!.screen?.x!!) / 2).toFloat(),
                    ((previousNode!!.screen?.y!! - nextNode!!.screen?.y!!) / 2).toFloat(),
                )
                // Nodes that overlap on screen give no direction, so no label is drawn for them.
                if (direction.x == 0f && direction.y == 0f) continue

                // atan returns −90° to 90°, so rotating by angle keeps the text along the segment
                // and never upside down. A vertical segment gives ±Infinity for the ratio, and
                // atan returns ±90°.
                val angle = Math.toDegrees(atan(direction.y.toDouble() / direction.x))
                // Bearing runs clockwise from screen up, and 180 is added when the next node is
                // left of, or level with, the previous one. Next node straight right: direction
                // (−d,0), angle 0, bearing 90. Next node straight above: direction (0,+d), angle
                // 90, 90+90+180 = 360, which % 360 turns into 0.
                val rawBearing = 90 + angle + (if (direction.x >= 0) 180 else 0)
                val bearing = (rawBearing % 360).roundToInt()
                // Adding 22 shifts the 45° sectors so that each name is centered on its heading.
                // For example, bearing 100 gives 122, which falls in [90,135), so E; bearing 340
                // gives 362, so N.
                val directionName = when {
                    bearing + 22 > 360.0 -> "N"
                    bearing + 22 >= 45 && bearing + 22 < 90 -> "NE"
                    bearing + 22 >= 90 && bearing + 22 < 135 -> "E"
                    bearing + 22 >= 135 && bearing + 22 < 180 -> "SE"
                    bearing + 22 >= 180 && bearing + 22 < 225 -> "S"
                    bearing + 22 >= 225 && bearing + 22 < 270 -> "SW"
                    bearing + 22 >= 270 && bearing + 22 < 315 -> "W"
                    bearing + 22 >= 315 && bearing + 22 < 360 -> "NW"
                    else -> "N"
                }

                // Projected pixels span 2^60 per earth circumference
                val segmentLength = nextNode!!.segmentLength / 1.152921504606847E18 * 4.007501668557849E7 / mapScale
                canvas.save()
                // Rotates around the midpoint so both labels run parallel to the segment. The
                // restore below undoes this before the next segment.
                canvas.rotate(angle.toFloat(), midPoint.x, midPoint.y)
                val label = "${numberFormat.format(segmentLength.roundToInt())}m  " +
                        "$bearing° $directionName"
                // Distance and bearing go above the line and times go below, each labelOffset from
                // the midpoint.
                drawOutlinedText(canvas, label, midPoint.x, midPoint.y - labelOffset)
                val pedestrianTime = formatDuration(segmentLength, distanceLimit)
                val horseTime = formatDuration(segmentLength, secondaryLimit)
                // Each time is left out when its limit is zero or below. If both are left out, no
                // second label is drawn.
                val timeLabel = when {
                    pedestrianTime != null && horseTime != null -> "$pedestrianTime | $horseTime"
                    pedestrianTime != null -> pedestrianTime
                    horseTime != null -> horseTime
                    else -> null
                }
                if (!timeLabel.isNullOrEmpty()) {
                    drawOutlinedText(canvas, timeLabel, midPoint.x, midPoint.y + labelOffset)
                }
                canvas.restore()
            }
        }
    }

    /**
     * Centers the text vertically on y. Ascent is negative and descent positive, so
     * −(ascent+descent)/2 moves the baseline down by half the glyph height. Four copies in the
     * outline paint, shifted 1 px diagonally, form a halo under the final text.
     */
    private fun drawOutlinedText(canvas: Canvas, text: String, x: Float, y: Float) {
        val offsetY = -(textPaint.ascent() + textPaint.descent()) / 2
        canvas.drawText(text, x - 1f, y + offsetY - 1f, textOutlinePaint)
        canvas.drawText(text, x - 1f, y + offsetY + 1f, textOutlinePaint)
        canvas.drawText(text, x + 1f, y + offsetY - 1f, textOutlinePaint)
        canvas.drawText(text, x + 1f, y + offsetY + 1f, textOutlinePaint)
        canvas.drawText(text, x, y + offsetY, textPaint)
    }

    /**
     * Treats distance/speed as seconds, rounds to whole minutes, then splits off hours. For
     * example, 9000/1.5 = 6000 s = 100 min gives "1h 40min", and 5000/1.5 = 3333 s rounds to 56
     * min, giving "56min". Returns null when speed is zero or below.
     */
    private fun formatDuration(distance: Double, speed: Double): String? {
        if (speed <= 0) return null
        val seconds = (distance / speed).roundToInt()
        val minutes = (seconds / 60f).roundToInt()
        val hours = minutes / 60
        val hourPart = if (hours > 0) "${hours}h " else ""
        return "$hourPart${minutes % 60}min"
    }

    /**
     * Clamps the coordinates to valid latitude and longitude before projecting. The new node
     * becomes the trail's last node, and its screen point is filled in by the next draw. When
     * isExisting is true, the bounce and dash animations play for this node and the segment
     * leading to it.
     */
    fun addPoint(mapView: MapView, geoPoint: GeoPoint, isExisting: Boolean) {
        val latitude = geoPoint.latitude.coerceIn(-90.0, 90.0)
        val longitude = geoPoint.longitude.coerceIn(-180.0, 180.0)
        val finalGeoPoint = GeoPoint(latitude, longitude)
        val node = TrailPoint().apply {
            this.geoPoint = finalGeoPoint
            projected = PointL().also {
                mapView.projection.toProjectedPixels(latitude, longitude, it)
            }
        }
        nodes.add(node)
        if (nodes.isNotEmpty()) {
            updateDistances()
        }
        if (isExisting) {
            bounceAnimator.start()
            dashAnimator.start()
        }
        mapView.invalidate()
    }

    /**
     * Returns the first node in trail order whose screen point from the last draw lies within
     * hitPadding of the touch on both axes. Nodes not projected in that draw can never be hit.
     */
    private fun findNodeAt(point: Point): TrailPoint? {
        for (node in nodes.toList()) {
            val nodeScreen = node.screen
            val isHit = if (nodeScreen != null) {
                Rect(
                    nodeScreen.x.toInt(),
                    nodeScreen.y.toInt(),
                    nodeScreen.x.toInt(),
                    nodeScreen.y.toInt(),
                ).apply { inset(-hitPadding, -hitPadding) }.contains(point.x, point.y)
            } else {
                false
            }
            if (isHit) {
                return node
            }
        }
        return null
    }

    /**
     * Stores each segment's Euclidean length, in projected units, on the later node of each pair.
     * Node 0's value is never read, since every loop over segments starts at index 1.
     */
    private fun updateDistances() {
        var totalDistance = 0.0
        for (i in 1 until nodes.size) {
            val nextNode = nodes[i]
            val previousNode = nodes[i - 1]
            nextNode.segmentLength = sqrt(
                (nextNode.projected!!.x - previousNode.projected!!.x).toDouble().pow(2.0) +
                        (nextNode.projected!!.y - previousNode.projected!!.y).toDouble().pow(2.0),
            )
            totalDistance += nextNode.segmentLength
        }
        // Without mapHolder, lengths are only cached for labels. mapHolder's fragment must be a
        // MapFragment for the cast to succeed.
        if (mapHolder != null) {
            val distanceMeters = totalDistance / 1.152921504606847E18 * 4.007501668557849E7 / mapScale
            // The count is the total distance divided by the limit, rounded to the nearest whole
            // number; for example, 1250 / 500 = 2.5 rounds to 3. It is null when the limit is zero
            // or below.
            val limit1 = if (distanceLimit <= 0.0) {
                null
            } else {
                (distanceMeters / distanceLimit).roundToLong()
            }
            val limit2 = if (secondaryLimit <= 0.0) {
                null
            } else {
                (distanceMeters / secondaryLimit).roundToLong()
            }
            val geoPoints = nodes.map { it.geoPoint }
            val viewModel = (mapHolder!!.fragment as MapFragment).viewModel
            val measure = DistanceMeasure(
                geoPoints,
                distanceMeters,
                limit1,
                limit2,
            )
            val activeTool = viewModel.mapEdit.activeTool
            // Only refresh the measure while the distance tool is active
            if (activeTool.value is ActiveDistanceMeasure) {
                // Sets a new ActiveDistanceMeasure, so observers of activeTool receive the updated
                // measure.
                activeTool.value = ActiveDistanceMeasure(measure)
            }
        }
    }

    /**
     * Every running animator calls this on each frame, and the redraw lets draw() read the new
     * animated values.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        mapView.invalidate()
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val action = event.action
        val projection = mapView.projection
        val touchPoint = Point(event.x.toInt(), event.y.toInt())
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Only records whether the press began on a node. It returns false so the map
                // still handles the gesture.
                tipPending = findNodeAt(touchPoint) != null
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (selectedNode != null) {
                    // Converts the touch pixel to projected units by scaling its Mercator
                    // coordinates by projectedPowerDifference. Returning true keeps the map from
                    // panning during the drag. Only projected changes here; geoPoint is updated on
                    // release.
                    val scale = projection.projectedPowerDifference
                    val projectedPoint = PointL(
                        (projection.getMercatorXFromPixel(touchPoint.x) * scale).toLong(),
                        (projection.getMercatorYFromPixel(touchPoint.y) * scale).toLong(),
                    )
                    selectedNode!!.projected = projectedPoint
                    updateDistances()
                    mapView.invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                // On release, the node also gets geographic coordinates and the selection is
                // cleared, so later moves pan the map again.
                if (selectedNode != null) {
                    val scale = projection.projectedPowerDifference
                    val projectedPoint = PointL(
                        (projection.getMercatorXFromPixel(touchPoint.x) * scale).toLong(),
                        (projection.getMercatorYFromPixel(touchPoint.y) * scale).toLong(),
                    )
                    selectedNode!!.projected = projectedPoint
                    selectedNode!!.geoPoint = GeoPoint(projection.fromPixels(touchPoint.x, touchPoint.y))
                    updateDistances()
                    mapView.invalidate()
                    selectedNode = null
                    return true
                }
            }
        }
        return false
    }

    /** Single tap toggles add or remove of points */
    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val touchPoint = Point(event.x.toInt(), event.y.toInt())
        val projection = mapView.projection
        val node = findNodeAt(touchPoint)
        return if (node == null) {
            // A tap away from every node appends a node at the tapped position and plays the add
            // animations.
            addPoint(
                mapView,
                projection.fromPixels(touchPoint.x, touchPoint.y) as GeoPoint,
                true,
            )
            true
        } else {
            // Removal matches by geoPoint, so every node with the tapped node's coordinates is
            // removed, not only the one that was hit.
            val tappedPoint = node.geoPoint
            nodes.removeAll {
                it.geoPoint == tappedPoint
            }
            updateDistances()
            mapView.invalidate()
            true
        }
    }

    /** Long press on a node selects it for dragging */
    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        if (!isEnabled) return false
        val touchPoint = Point(event.x.toInt(), event.y.toInt())
        // A long press ends the chance to show the tip for this press.
        tipPending = false
        val node = findNodeAt(touchPoint)
        if (node != null) {
            selectedNode = node
            // Starts the rings that draw() shows around the selected node.
            pulseAnimator.start()
            return true
        }
        return false
    }

    /** Scrolling after pressing on a node shows the long-press tip */
    override fun onScroll(
        event1: MotionEvent,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
        mapView: MapView,
    ): Boolean {
        if (!isEnabled) return false
        // Shows the toast at most once per press, then returns false so the map still scrolls.
        if (tipPending) {
            tipPending = false
            Toast.makeText(context, R.string.path_tip_long_press_message, Toast.LENGTH_SHORT).show()
        }
        return false
    }

    public companion object {
        /**
         * Pixel sizes scaled by CoreApp.densityScale. hitPadding serves as the touch margin around
         * a node, the marker's side, and twice the viewport margin in draw().
         */
        private val hitPadding = (20 * CoreApp.densityScale).toInt()
        private val outlineWidth = (2 * CoreApp.densityScale).toInt()
        private val labelSize = 13 * CoreApp.densityScale
        private val labelOffset = 12 * CoreApp.densityScale
        private val dashLength = 4 * CoreApp.densityScale
        private val dashWidth = 5 * CoreApp.densityScale
        private val pulseRadius = 50 * CoreApp.densityScale
    }

    init {
        pathPaint = Paint().apply {
            color = primaryColor
            style = Paint.Style.STROKE
            // A stroke width of 0 draws a hairline that stays one pixel wide at any canvas scale.
            strokeWidth = 0f
            isAntiAlias = true
            isDither = true
        }
        dashEffect = DashEffects.createPathEffect(false)
        textOutlinePaint = Paint().apply {
            textSize = labelSize
            textAlign = Paint.Align.CENTER
            color = secondaryColor
            isAntiAlias = true
            isDither = true
        }
        textPaint = Paint().apply {
            textSize = labelSize
            textAlign = Paint.Align.CENTER
            color = primaryColor
            isAntiAlias = true
            isDither = true
        }
        pulsePaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = dashWidth
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
            color = if (isDarkTheme) Color.LTGRAY else Color.GRAY
        }
        // Linear 0-to-1 progress of the draw-on dash over 200 ms.
        dashAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener(this@PathOverlay)
        }
        // Overshoot with tension 3 scales the new marker past full size before it settles at 1.
        bounceAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = OvershootInterpolator(3f)
            addUpdateListener(this@PathOverlay)
        }
        // Radius grows from half the hit padding to pulseRadius over one second, slowing near the
        // end.
        pulseAnimator = ValueAnimator.ofFloat((hitPadding / 2).toFloat(), pulseRadius).apply {
            duration = 1000L
            interpolator = DecelerateInterpolator()
            addUpdateListener(this@PathOverlay)
        }
    }
}

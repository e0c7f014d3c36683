/*
 * Draws an editable circle on an osmdroid map and routes taps and drags to it. center and
 * radiusMeters define the circle, and setCenter and setRadius keep radiusPoint, the edge handle,
 * in step with them; the listeners given to touchHandler call those setters during edits. With
 * touchHandler.selectionMode on, draw adds handles and an optional connector with a distance
 * label, and touches go to the handler; otherwise a tap on the outline or label calls
 * onTapCallback.
 */
package app.map.circle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.geo.GeoMath
import app.label.LabelRenderer
import app.map.CallbackLambda
import app.overlay2.DistanceScaleRenderer
import app.overlay2.LabelStyle
import app.path.DashEffects
import app.render.drawEndpoint
import app.ui.media.MapTouchHandler
import com.galvovel.izurvive.ui.CoreApp
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.PointL
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * onPointSet and onRadiusChanged are not stored; they are only handed to the listeners built for
 * touchHandler.
 */
class CircleOverlay(
	val ownerId: Long?,
	val shapePaintConfig: LabelStyle,
	val touchTolerance: Int,
	val bounds: BoundingBox,
	darkMode: Boolean,
	scale: Double?,
	val onTapCallback: (CircleOverlay) -> Boolean,
	onPointSet: (CircleOverlay, GeoPoint) -> Unit,
	onRadiusChanged: (CircleOverlay, Double) -> Unit
) : Overlay() {
	
	@JvmField
	var center: GeoPoint? = null
	/**
	 * Null unless both center and radiusMeters are set, as clampToBounds returns null otherwise.
	 */
	var radiusPoint: GeoPoint? = null
	var radiusMeters: Double? = null
	/**
	 * When set, draw puts the outer handle here instead of at radiusPoint and adds the connector
	 * and distance label.
	 */
	var lineEnd: GeoPoint? = null
	/**
	 * Extra tap target for onSingleTapConfirmed; null while in selection mode.
	 */
	var labelBounds: RectF? = null
	var label: String? = null
	var labelColor: String? = null

	val geoMath = GeoMath(8)
	
	val fillPaint = Paint().apply {
		style = Paint.Style.FILL
		isAntiAlias = true
	}
	val strokePaint = Paint().apply {
		style = Paint.Style.STROKE
		strokeWidth = shapePaintConfig.strokeWidth
		isAntiAlias = true
	}
	val whiteStrokePaint = Paint().apply {
		style = Paint.Style.STROKE
		strokeWidth = shapePaintConfig.outlineWidth
		color = Color.WHITE
		isAntiAlias = true
	}
	val endpointFillPaint = shapePaintConfig.endpointFillPaint()
	val endpointStrokePaint = shapePaintConfig.endpointStrokePaint()
	val labelPaint = shapePaintConfig.labelPaint()
	val labelOutlinePaint = shapePaintConfig.labelOutlinePaint()
	val labelBackgroundPaint = shapePaintConfig.labelBackgroundPaint()
	
	val connectorPaint: Paint

	init {
		// Intervals alternate on/off: nothing drawn, a gap of markerSize + BASE_STROKE, then an
		// endless dash, so the connector starts outside the center handle; e.g. markerSize 12 and
		// BASE_STROKE 8 leave the first 20 pixels blank.
		val dashValues = floatArrayOf(
			0.0f,
			shapePaintConfig.markerSize + BASE_STROKE,
			Float.MAX_VALUE,
			0.0f
		)
		// The inner gap pattern is applied first and the outer path dash to its result.
		val dashEffect = ComposePathEffect(DashEffects.createPathDash(true), DashPathEffect(dashValues, 0.0f))
		val connectorColor = if (!darkMode) Color.BLACK else Color.WHITE
		connectorPaint = Paint().apply {
			color = connectorColor
			alpha = 128
			style = Paint.Style.STROKE
			strokeWidth = 0.0f
			isAntiAlias = true
			isDither = true
			pathEffect = dashEffect
		}
	}
	
	/**
	 * Declared after the init block, so connectorPaint is already set; the two RadiusDragListener
	 * entries differ only in mode.
	 */
	val touchHandler = MapTouchHandler(
		touchTolerance,
		CallbackLambda(6, this),
		IgnoreTapListener(),
		InitialRadiusListener(this, onPointSet, onRadiusChanged),
		RadiusDragListener(this, onPointSet, onRadiusChanged, 0),
		RadiusDragListener(this, onPointSet, onRadiusChanged, mode = 1)
	)
	
	val distanceLabel = DistanceScaleRenderer(darkMode, scale)

	// Places the radius handle east of the center, or on another side when east leaves the bounds
	fun clampToBounds(center: GeoPoint?, radius: Double?): GeoPoint? {
		if (center == null || radius == null) return null

		val mercator = geoMath.toPlanar(center)
		val clamped = geoMath.toGeoPoint(mercator.offset(radius, 0.0))

		if (clamped.longitude <= bounds.lonEast) return clamped

		val clampedWest = geoMath.toGeoPoint(mercator.offset(-radius, 0.0))
		if (clampedWest.longitude >= bounds.lonWest) return clampedWest

		val clampedSouth = geoMath.toGeoPoint(mercator.offset(0.0, -radius))
		if (clampedSouth.latitude >= bounds.latSouth) return clampedSouth

		val clampedNorth = geoMath.toGeoPoint(mercator.offset(0.0, radius))
		if (clampedNorth.latitude <= bounds.latNorth) return clampedNorth

		// Every side leaves the bounds, so the eastern point is kept anyway.
		return clamped
	}

	/**
	 * Use these setters, not the fields, so radiusPoint is recomputed.
	 */
	fun setCenter(newCenter: GeoPoint?) {
		center = newCenter
		radiusPoint = clampToBounds(center, radiusMeters)
	}

	fun setRadius(newRadius: Double?) {
		radiusMeters = newRadius
		radiusPoint = clampToBounds(center, newRadius)
	}

	override fun draw(canvas: Canvas, projection: Projection) {
		// Nothing is drawn until both center and radius exist.
		val currentCenter = center ?: return
		val currentRadius = radiusMeters ?: return
		val center = projection.toPixels(currentCenter, null)
		// abs keeps the drawCircle radius non-negative; onSingleTapConfirmed uses the same
		// equator-scale conversion, so the drawn and tapped rings agree.
		val radius = projection.metersToEquatorPixels(currentRadius.toFloat())
		canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), abs(radius), fillPaint)
		// Drawn before the coloured stroke so that stroke lies on top.
		if (touchHandler.selectionMode) {
			canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), abs(radius), whiteStrokePaint)
		}
		canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), abs(radius), strokePaint)
		val end = projection.toPixels((lineEnd ?: radiusPoint), null)
		if (touchHandler.selectionMode) {
			drawEndpoint(
				canvas,
				center.x.toFloat(),
				center.y.toFloat(),
				shapePaintConfig.markerSize,
				endpointFillPaint,
				endpointStrokePaint
			)
			drawEndpoint(
				canvas,
				end.x.toFloat(),
				end.y.toFloat(),
				shapePaintConfig.markerSize,
				endpointFillPaint,
				endpointStrokePaint
			)
		}
		val text = label
		// Labels hide while editing, and labelBounds is cleared so an old rectangle cannot catch
		// taps.
		if (!touchHandler.selectionMode) {
			if (!text.isNullOrEmpty()) {
				labelBounds = LabelRenderer.drawLabel(canvas, text, center.x.toFloat(), center.y.toFloat(), labelPaint, labelOutlinePaint, labelBackgroundPaint, labelColor?.let { Color.parseColor(it) })
			}
		} else {
			labelBounds = null
		}
		val currentLineEnd = lineEnd
		if (touchHandler.selectionMode && currentLineEnd != null) {
			val projectedStart = PointL().also {
				// this.center is the GeoPoint field; the local center holds its pixel position.
				projection.toProjectedPixels(this.center, it)
			}
			val projectedEnd = PointL().also {
				projection.toProjectedPixels(currentLineEnd, it)
			}
			val start = projection.getLongPixelsFromProjected(
				projectedStart,
				projection.projectedPowerDifference,
				false,
				null
			)
			val endPoint = projection.getLongPixelsFromProjected(
				projectedEnd,
				projection.projectedPowerDifference,
				false,
				null
			)
			canvas.drawLine(
				start.x.toFloat(),
				start.y.toFloat(),
				endPoint.x.toFloat(),
				endPoint.y.toFloat(),
				connectorPaint
			)
			distanceLabel.drawSegmentLabel(
				canvas,
				projection,
				projectedStart,
				projectedEnd,
				BASE_TOUCH_SLOP
			)
		}
	}

	override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
		// Returning false outside selection mode leaves the event to other overlays; the list
		// holds center first and radiusPoint second.
		return if (touchHandler.selectionMode) {
			touchHandler.onLongPress(event, mapView, listOfNotNull(center, radiusPoint))
		} else {
			false
		}
	}

	override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
		val handler = touchHandler
		if (handler.selectionMode) {
			return handler.onSingleTap(event, mapView, listOfNotNull(center, radiusPoint))
		}
		val tap = Point(event.x.toInt(), event.y.toInt())
		val circleCenter = center
		val circleRadius = radiusMeters
		if (circleCenter != null && circleRadius != null) {
			val centerPixels = mapView.projection.toPixels(circleCenter, null)
			val radiusPixels = mapView.projection.metersToEquatorPixels(circleRadius.toFloat())
			// Hit when the tap lies within the tolerance of the circle's outline
			val distance = sqrt(
				(tap.x.toFloat() - centerPixels.x).pow(2) +
				(tap.y.toFloat() - centerPixels.y).pow(2)
			)
			// E.g. radius 100 px and tolerance 10 accept taps 90 to 110 px from the center; a tap
			// at the middle of the circle misses.
			if (abs(distance - radiusPixels) <= touchTolerance) {
				return onTapCallback.invoke(this)
			}
		}
		val hitRect = labelBounds?.let { rect ->
			Rect().also { derivedRect ->
				rect.roundOut(derivedRect)
				// Negative inset grows the rounded-out rectangle by touchTolerance on each side.
				derivedRect.inset(-touchTolerance, -touchTolerance)
			}
		}
		if (hitRect?.contains(tap.x, tap.y) == true) {
			return onTapCallback.invoke(this)
		}
		return false
	}

	override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
		return if (touchHandler.selectionMode) {
			touchHandler.onTouchEvent(event, mapView, listOfNotNull(center, radiusPoint))
		} else {
			false
		}
	}

	companion object {
		/**
		 * Density-scaled pixel sizes, read through CoreApp when the companion is first used.
		 */
		val BASE_STROKE = 4f * CoreApp.densityScale
		val BASE_TOUCH_SLOP = 10f * CoreApp.densityScale
	}
}

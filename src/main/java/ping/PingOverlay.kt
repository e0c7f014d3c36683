/*
 * Draws a pulsing ping marker on an osmdroid map at a fixed location, made of up to four expanding
 * white rings and a filled white dot. ValueAnimators assigned from outside drive each shape. On
 * every frame, draw reads their current values and skips any animator that is null or not running.
 * Redraws happen when the map is invalidated on animation updates. onDetach removes listeners,
 * cancels the pulse set and clears every reference, including mapView.
 */
package ping

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import app.util3.CommonUtils
import geo.ProjectionUtils
import mathutil.MathUtil

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class PingOverlay(mapView: MapView?, val location: GeoPoint?) : Overlay() {
    /**
     * Cleared in onDetach, so update listeners that call invalidate on it stop redrawing once the
     * overlay is removed.
     */
    var mapView: MapView? = mapView
    var ring1Animator: ValueAnimator? = null
    var ring2Animator: ValueAnimator? = null
    var ring3Animator: ValueAnimator? = null
    var ring4Animator: ValueAnimator? = null
    var fillAnimator: ValueAnimator? = null
    var pulseSet: AnimatorSet? = null

    // Ring radius at scale 1, before conversion to pixels
    val maxRadius = 1.4411518807585587E17

    /**
     * Base ring stroke width in pixels, multiplied per ring by its animated strokeWidth value.
     */
    val strokeWidth = CommonUtils.dpToPxInt(2).toFloat()
    /**
     * All four rings share this paint, so each ring sets its alpha and width just before it draws.
     */
    val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    /**
     * Base dot radius in pixels, later scaled by the animated scale and by the map zoom level.
     */
    val fillRadius = CommonUtils.dpToPxInt(2).toFloat()
    val fillPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = Color.WHITE
    }

    override fun draw(canvas: Canvas, projection: Projection) {
        // The ping's pixel position is computed once per frame and used as the centre of every
        // ring and of the dot.
        val center = projection.toPixels(location, null)

        // A ring draws only while its animator runs, and that animator must supply Float values
        // named scale, strokeWidth and alpha or these casts throw.
        ring1Animator?.takeIf { it.isRunning }?.apply {
            val scale = getAnimatedValue("scale") as Float
            val strokeMultiplier = getAnimatedValue("strokeWidth") as Float
            val ringAlpha = getAnimatedValue("alpha") as Float

            // The radius is scaled in map units before pixel conversion, and toLong drops the
            // fraction, so at scale 0.5 it is half of maxRadius.
            val worldRadius = (maxRadius * scale).toLong()
            val pixelRadius = ProjectionUtils.toPixelRadius(worldRadius, projection)

            // Animated alpha in 0..1 becomes 0..255, so 0.5 gives 127.5, which truncates to 127,
            // and an overshoot such as 1.2 clamps to 255.
            val intAlpha = MathUtil.clamp(ringAlpha * 255f, 0f, 255f).toInt()
            strokePaint.alpha = intAlpha
            strokePaint.strokeWidth = strokeWidth * strokeMultiplier

            canvas.drawCircle(
                center.x.toFloat(),
                center.y.toFloat(),
                pixelRadius.toFloat(),
                strokePaint
            )
        }

        // Same computation as the first ring, driven by the second animator.
        ring2Animator?.takeIf { it.isRunning }?.apply {
            val scale = getAnimatedValue("scale") as Float
            val strokeMultiplier = getAnimatedValue("strokeWidth") as Float
            val ringAlpha = getAnimatedValue("alpha") as Float

            val worldRadius = (maxRadius * scale).toLong()
            val pixelRadius = ProjectionUtils.toPixelRadius(worldRadius, projection)

            val intAlpha = MathUtil.clamp(ringAlpha * 255f, 0f, 255f).toInt()
            strokePaint.alpha = intAlpha
            strokePaint.strokeWidth = strokeWidth * strokeMultiplier

            canvas.drawCircle(
                center.x.toFloat(),
                center.y.toFloat(),
                pixelRadius.toFloat(),
                strokePaint
            )
        }

        // Same computation, driven by the third animator.
        ring3Animator?.takeIf { it.isRunning }?.apply {
            val scale = getAnimatedValue("scale") as Float
            val strokeMultiplier = getAnimatedValue("strokeWidth") as Float
            val ringAlpha = getAnimatedValue("alpha") as Float

            val worldRadius = (maxRadius * scale).toLong()
            val pixelRadius = ProjectionUtils.toPixelRadius(worldRadius, projection)

            val intAlpha = MathUtil.clamp(ringAlpha * 255f, 0f, 255f).toInt()
            strokePaint.alpha = intAlpha
            strokePaint.strokeWidth = strokeWidth * strokeMultiplier

            canvas.drawCircle(
                center.x.toFloat(),
                center.y.toFloat(),
                pixelRadius.toFloat(),
                strokePaint
            )
        }

        // Same computation, driven by the fourth animator.
        ring4Animator?.takeIf { it.isRunning }?.apply {
            val scale = getAnimatedValue("scale") as Float
            val strokeMultiplier = getAnimatedValue("strokeWidth") as Float
            val ringAlpha = getAnimatedValue("alpha") as Float

            val worldRadius = (maxRadius * scale).toLong()
            val pixelRadius = ProjectionUtils.toPixelRadius(worldRadius, projection)

            val intAlpha = MathUtil.clamp(ringAlpha * 255f, 0f, 255f).toInt()
            strokePaint.alpha = intAlpha
            strokePaint.strokeWidth = strokeWidth * strokeMultiplier

            canvas.drawCircle(
                center.x.toFloat(),
                center.y.toFloat(),
                pixelRadius.toFloat(),
                strokePaint
            )
        }

        // The dot reads only scale and alpha, not strokeWidth.
        fillAnimator?.takeIf { it.isRunning }?.apply {
            val scale = getAnimatedValue("scale") as Float
            val fillAlpha = getAnimatedValue("alpha") as Float

            // Unlike the rings, the dot radius is multiplied by the zoom level directly, so a 4 px
            // base at scale 1.5 and zoom 10 gives 60 px.
            val radius = ((fillRadius * scale) * projection.zoomLevel).toDouble()

            val intAlpha = MathUtil.clamp(fillAlpha * 255f, 0f, 255f).toInt()
            fillPaint.alpha = intAlpha

            canvas.drawCircle(
                center.x.toFloat(),
                center.y.toFloat(),
                radius.toFloat(),
                fillPaint
            )
        }
    }

    override fun onDetach(mapView: MapView?) {
        super.onDetach(mapView)
        // Listeners are removed first so no further callbacks reach this detached overlay.
        ring1Animator?.removeAllListeners()
        ring2Animator?.removeAllListeners()
        ring3Animator?.removeAllListeners()
        ring4Animator?.removeAllListeners()
        fillAnimator?.removeAllListeners()
        // The set's listeners are removed before cancel so that cancelling does not fire their
        // cancel or end callbacks.
        pulseSet?.run {
            removeAllListeners()
            cancel()
        }

        // With every animator null, any later draw skips all shapes, and the map view is no longer
        // held.
        ring1Animator = null
        ring2Animator = null
        ring3Animator = null
        ring4Animator = null
        fillAnimator = null
        pulseSet = null
        this.mapView = null
    }
}

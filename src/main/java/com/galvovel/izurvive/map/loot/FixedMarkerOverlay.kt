/*
 * Draws one drawable on the map, centred on a fixed geographic point and sized in meters, so its
 * pixel size follows the zoom level. Long presses inside that area are passed to a listener
 * together with the loot object. draw and onLongPress build the same rectangle from the current
 * projection, so the hit area matches what was drawn at the current zoom.
 */
package com.galvovel.izurvive.map.loot

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent

import com.galvovel.izurvive.model.LootDetailedObject

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class FixedMarkerOverlay(
    private val lootDetailedObject: LootDetailedObject,
    val drawable: Drawable,
    val center: GeoPoint,
    val meterWidth: Double,
    val meterHeight: Double
) : Overlay() {

    /**
     * Stays null until setLongPressListener is called. Until then, every long press returns false.
     */
    private var longPressListener: ((LootDetailedObject) -> Boolean)? = null
    private fun metersToPixels(projection: Projection, meters: Double): Float {
        // The pixel size comes from the projection's meters-to-equator-pixels scale for the
        // current zoom.
        return projection.metersToEquatorPixels(meters.toFloat())
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        val screenPoint = mapView.projection.toPixels(center, null)

        val widthPx = metersToPixels(mapView.projection, meterWidth)
        val heightPx = metersToPixels(mapView.projection, meterHeight)

        // Each half-size is truncated toward zero before it is offset. For example, widthPx 25.6
        // at screen x 100 gives left 88 and right 112.
        val left = (-widthPx / 2).toInt() + screenPoint.x
        val top = (-heightPx / 2).toInt() + screenPoint.y
        val right = (widthPx / 2).toInt() + screenPoint.x
        val bottom = (heightPx / 2).toInt() + screenPoint.y

        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }

    fun setLongPressListener(listener: ((LootDetailedObject) -> Boolean)?) {
        longPressListener = listener
    }

    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        val screenPoint = mapView.projection.toPixels(center, null)
        val widthPx = metersToPixels(mapView.projection, meterWidth)
        val heightPx = metersToPixels(mapView.projection, meterHeight)
        // Rebuilt from the current projection on every press, because the map may have zoomed or
        // panned since the last draw.
        val hitbox = Rect(
            (-widthPx / 2).toInt() + screenPoint.x,
            (-heightPx / 2).toInt() + screenPoint.y,
            (widthPx / 2).toInt() + screenPoint.x,
            (heightPx / 2).toInt() + screenPoint.y
        )

        if (hitbox.contains(e.x.toInt(), e.y.toInt())) {
            // The listener's return value decides whether the event counts as consumed. Without a
            // listener, a hit is not consumed.
            return longPressListener?.invoke(lootDetailedObject) ?: false
        }

        return false
    }


}

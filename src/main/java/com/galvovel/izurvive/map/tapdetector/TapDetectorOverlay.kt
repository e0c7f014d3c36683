/*
 * Invisible overlay that turns long presses and single taps into geographic points for a
 * TapDetectorReceiver. The receiver's boolean return is passed back to osmdroid as the gesture
 * result. Nothing is forwarded while the overlay is disabled. A single tap is forwarded only while
 * touchDown is set: ACTION_DOWN sets it and the listed multi-pointer actions clear it.
 */
package com.galvovel.izurvive.map.tapdetector

import android.graphics.Canvas
import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class TapDetectorOverlay(private val receiver: TapDetectorReceiver) : Overlay() {

    private var touchDown = false

    /**
     * Draws nothing; the overlay exists only to receive input.
     */
    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) { }

    /**
     * Unlike single taps, long presses ignore touchDown.
     */
    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        return if (isEnabled) {
            val point = mapView.projection.fromPixels(e.x.toInt(), e.y.toInt()) as GeoPoint
            receiver.onMapLongPress(mapView, point)
        } else {
            false
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent, mapView: MapView): Boolean {
        return if (isEnabled && touchDown) {
            val point = mapView.projection.fromPixels(e.x.toInt(), e.y.toInt()) as GeoPoint
            receiver.onTap(point)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        // Compares raw event.action, which includes pointer-index bits, so only these exact
        // combined values match.
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDown = true
            }
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_POINTER_2_DOWN,
            MotionEvent.ACTION_POINTER_2_UP -> {
                touchDown = false
            }
        }
        // The base class result is always returned, so updating the flag never changes whether the
        // touch is consumed here.
        return super.onTouchEvent(event, mapView)
    }
}

/*
 * Draws one icon stretched over a rectangle of given width and height in metres around a geo
 * point, and turns long presses inside that rectangle into onAreaClick calls. draw and onLongPress
 * compute the same screen rectangle from the current projection, so the drawn area and the hit
 * area follow zoom and panning together. A press outside the rectangle, or one made with no
 * callback set, returns false and leaves the event to other overlays.
 */
package app.map.overlay

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.galvovel.izurvive.model.AreaLootDetailedObject
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class AreaLootOverlay(
    val area: AreaLootDetailedObject,
    val icon: Drawable,
    val center: GeoPoint,
    val widthMeters: Double,
    val heightMeters: Double
) : Overlay() {

    var onAreaClick: ((AreaLootDetailedObject) -> Boolean)? = null

    override fun draw(canvas: Canvas, projection: Projection) {
        val point = projection.toPixels(center, null)
        // Sizes use the equator scale: at 2 metres per pixel, a 200-metre width gives halfW 50 and
        // a 100-pixel-wide box.
        val halfW = projection.metersToEquatorPixels(widthMeters.toFloat()) / 2f
        val halfH = projection.metersToEquatorPixels(heightMeters.toFloat()) / 2f

        val x = point.x
        val y = point.y
        icon.setBounds(
            (-halfW).toInt() + x,
            (-halfH).toInt() + y,
            halfW.toInt() + x,
            halfH.toInt() + y
        )
        icon.draw(canvas)
    }

    override fun onLongPress(e: MotionEvent, mapView: MapView): Boolean {
        val point = mapView.projection.toPixels(center, null)
        val halfW = mapView.projection.metersToEquatorPixels(widthMeters.toFloat()) / 2f
        val halfH = mapView.projection.metersToEquatorPixels(heightMeters.toFloat()) / 2f

        val bounds = android.graphics.Rect(
            (-halfW).toInt() + point.x,
            (-halfH).toInt() + point.y,
            halfW.toInt() + point.x,
            halfH.toInt() + point.y
        )
        return if (bounds.contains(e.x.toInt(), e.y.toInt())) {
            onAreaClick?.invoke(area) ?: false
        } else {
            false
        }
    }
}

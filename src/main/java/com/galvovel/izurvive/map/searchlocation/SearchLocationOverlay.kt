/*
 * Draws a single cross marker centered on a geographic point on an osmdroid map. The marker bitmap
 * is built once per overlay. Each draw projects the stored point to screen pixels and centers the
 * bitmap there. setPoint only stores the point and requests no redraw, so a change shows on the
 * map's next draw, and null stops drawing.
 */
package com.galvovel.izurvive.map.searchlocation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import com.galvovel.izurvive.ui.CoreApp
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class SearchLocationOverlay : Overlay() {

    companion object {
        /**
         * Read once when the class first loads. With density 2.0, markerSize is 60 px and
         * strokeWidth 4 px. With density 1.5, toInt truncates them to 45 and 3.
         */
        private val density = CoreApp.density
        private val markerSize: Int = (30 * density).toInt()
        private val strokeWidth: Int = (2 * density).toInt()
    }

    /**
     * Built once and reused on every draw.
     */
    private val pointBitmap: Bitmap = createPointBitmap()
    private var point: GeoPoint? = null
    /**
     * Reused buffer for the projected position, so draw allocates no Point per frame.
     */
    private val tmpPoint = Point()

    // Draws a red cross with a white outline, rotated by 45 degrees
    private fun createPointBitmap(): Bitmap {
        val fillPaint = Paint()
        fillPaint.color = Color.RED
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true

        val strokePaint = Paint()
        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true

        // Width of each arm of the cross: with a 60 px marker, 15 px, while each arm spans the
        // full 60 px.
        val openingSize = markerSize / 4f
        val bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Rotating the canvas about the bitmap center lets the path below be traced axis-aligned
        // as a plus sign.
        canvas.rotate(45f, markerSize / 2f, markerSize / 2f)
        val path = Path()
        // Twelve corners around the origin outline a plus sign; the offset after close() moves its
        // center to the bitmap center.
        path.moveTo(-markerSize / 2f, -openingSize / 2f)
        path.lineTo(-openingSize / 2f, -openingSize / 2f)
        path.lineTo(-openingSize / 2f, -markerSize / 2f)
        path.lineTo(openingSize / 2f, -markerSize / 2f)
        path.lineTo(openingSize / 2f, -openingSize / 2f)
        path.lineTo(markerSize / 2f, -openingSize / 2f)
        path.lineTo(markerSize / 2f, openingSize / 2f)
        path.lineTo(openingSize / 2f, openingSize / 2f)
        path.lineTo(openingSize / 2f, markerSize / 2f)
        path.lineTo(-openingSize / 2f, markerSize / 2f)
        path.lineTo(-openingSize / 2f, openingSize / 2f)
        path.lineTo(-markerSize / 2f, openingSize / 2f)
        path.lineTo(-markerSize / 2f, -openingSize / 2f)
        path.close()
        path.offset(markerSize / 2f, markerSize / 2f)

        // Fill first, then stroke, so the white outline stays visible over the red edges.
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)

        return bitmap
    }

    fun setPoint(point: GeoPoint?) {
        this.point = point
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        // Skipping the shadow pass keeps the marker from being drawn twice per frame.
        if (shadow || point == null)
            return

        // Pixel position depends on the current zoom and scroll. Subtracting half the bitmap size
        // puts the cross center on the point.
        mapView.projection.toPixels(point, tmpPoint)
        canvas.drawBitmap(
                pointBitmap,
                tmpPoint.x - pointBitmap.width / 2f,
                tmpPoint.y - pointBitmap.height / 2f,
                null
        )
    }
}

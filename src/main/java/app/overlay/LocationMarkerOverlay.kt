/*
 * Draws a filled, outlined square centred on a map point. Its side is size converted to pixels by
 * ProjectionUtils.sizeToPixels for the current projection. Nothing is drawn until both point and
 * size are set.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point

import com.galvovel.izurvive.ui.CoreApp

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

import app.geo.ProjectionUtils

class LocationMarkerOverlay(color: Int, strokeColor: Int) : Overlay() {

    val fillPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
    }
    val strokePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        this.color = strokeColor
        strokeWidth = LocationMarkerOverlay.strokeWidth
    }
    val pixelPoint = Point()

    var point: GeoPoint? = null
    var size: Long? = null

    override fun draw(canvas: Canvas, projection: Projection) {
        val mapPoint = point ?: return
        val mapSize = size ?: return

        projection.toPixels(mapPoint, pixelPoint)
        val pixelSize = ProjectionUtils.sizeToPixels(mapSize, projection)
        // The corners sit half of pixelSize from the centre. For pixelPoint (100, 100) and
        // pixelSize 40, they are (80, 80) and (120, 120).
        val left = pixelPoint.x - pixelSize / 2f
        val top = pixelPoint.y - pixelSize / 2f
        val right = pixelPoint.x + pixelSize / 2f
        val bottom = pixelPoint.y + pixelSize / 2f

        // The fill is drawn first, then the outline over it with strokePaint.
        canvas.drawRect(left, top, right, bottom, fillPaint)
        canvas.drawRect(left, top, right, bottom, strokePaint)
    }

    companion object {
        /**
         * The stroke width is 2 scaled by CoreApp.densityScale, fixed once when the class is first
         * used.
         */
        @JvmField
        val strokeWidth = 2f * CoreApp.densityScale
    }
}

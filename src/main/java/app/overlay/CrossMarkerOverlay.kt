/*
 * Draws a fixed-size X marker over an osmdroid map, centred on point. The cross bitmap is rendered
 * once, when the overlay is created: it is filled with the given colour and outlined in white.
 * Each draw call only projects point to pixels and draws that bitmap. Nothing is drawn while point
 * is null.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point

import com.galvovel.izurvive.ui.CoreApp

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class CrossMarkerOverlay(color: Int) : Overlay() {

    var point: GeoPoint? = null

    /**
     * The size comes from crossSize. At density 2, the bitmap is 60 by 60 pixels and halfSide, the
     * width of each arm, is 15.
     */
    val bitmap: Bitmap = run {
        val size = crossSize
        val scale = size.toFloat()
        val halfSide = scale / 4
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The rotation is set before drawing, so it applies to both the fill and the stroke below.
        // The arm tips touch the edges before rotation and fall inside the square after it.
        canvas.rotate(45f, scale / 2, scale / 2)

        // Plus shape around the origin, shifted to the bitmap centre and drawn rotated into an X
        val path = Path().apply {
            // With size 60, each arm spans -30 to 30 along its length and -7.5 to 7.5 across.
            moveTo(-scale / 2, -halfSide / 2)
            lineTo(-halfSide / 2, -halfSide / 2)
            lineTo(-halfSide / 2, -scale / 2)
            lineTo(halfSide / 2, -scale / 2)
            lineTo(halfSide / 2, -halfSide / 2)
            lineTo(scale / 2, -halfSide / 2)
            lineTo(scale / 2, halfSide / 2)
            lineTo(halfSide / 2, halfSide / 2)
            lineTo(halfSide / 2, scale / 2)
            lineTo(-halfSide / 2, scale / 2)
            lineTo(-halfSide / 2, halfSide / 2)
            lineTo(-scale / 2, halfSide / 2)
            lineTo(-scale / 2, -halfSide / 2)
            close()
            offset(scale / 2, scale / 2)
        }

        val fillPaint = Paint().apply {
            this.color = color
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        // The fill is drawn first and the white stroke over it, so the outline sits on top of the
        // fill colour.
        canvas.drawPath(path, fillPaint)

        val strokePaint = Paint().apply {
            this.color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = crossStrokeWidth.toFloat()
            isAntiAlias = true
            isDither = true
        }
        canvas.drawPath(path, strokePaint)

        bitmap
    }
    val pixelPoint = Point()

    override fun draw(canvas: Canvas, projection: Projection) {
        val mapPoint = point ?: return

        // pixelPoint is reused on every call instead of allocating a new Point each frame.
        projection.toPixels(mapPoint, pixelPoint)

        val bitmap = bitmap
        // Subtracting half the width and height centres the bitmap on the projected point. A point
        // at pixel (100, 200) with a 60 px bitmap is drawn from (70, 170).
        canvas.drawBitmap(
            bitmap,
            pixelPoint.x - bitmap.width / 2f,
            pixelPoint.y - bitmap.height / 2f,
            null
        )
    }

    companion object {

        /**
         * Both sizes are truncated to whole pixels once, from CoreApp.density, when the class is
         * first used.
         */
        @JvmField
        val crossSize = (30f * CoreApp.density).toInt()

        @JvmField
        val crossStrokeWidth = (2f * CoreApp.density).toInt()
    }
}

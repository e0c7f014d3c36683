/*
 * Draws a rotated distance label in meters at the midpoint of a map segment, outlined for
 * contrast. drawSegmentLabel converts both projected points to pixels, rotates the canvas to the
 * segment's slope, and stamps the text four times in the halo colour before drawing it once in the
 * text colour. getValue turns the projected length into meters using the scale passed in. With a
 * null scale nothing is drawn.
 */
package app.overlay2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import app.geo.EarthProjector
import com.galvovel.izurvive.ui.CoreApp
import java.text.NumberFormat
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.osmdroid.util.PointL
import org.osmdroid.views.Projection

class DistanceScaleRenderer(dark: Boolean, private val scale: Double?) {

    companion object {
        val wideTextSize = CoreApp.densityScale * 12
        val textSize = CoreApp.densityScale * 10
    }

    private val textPaint: Paint
    private val haloPaint: Paint
    private val formatter = NumberFormat.getInstance()
    private val unitConverter = EarthProjector()


    /**
     * Dark mode swaps the colours: white text on a black halo, otherwise black text on a white
     * halo.
     */
    init {
        val textColor = if (dark) Color.WHITE else Color.BLACK
        val outlineColor = if (dark) Color.BLACK else Color.WHITE

        haloPaint =  Paint().apply {
            // Both paints share size and centre alignment, so the halo copies line up exactly
            // under the text.
            setTextSize(Companion.textSize)
            textAlign = Paint.Align.CENTER
            color = outlineColor
            isAntiAlias = true
            isDither = true
        }
        textPaint =  Paint().apply {
            setTextSize(Companion.textSize)
            textAlign = Paint.Align.CENTER
            color = textColor
            isAntiAlias = true
            isDither = true
        }
    }

    fun drawSegmentLabel(canvas: Canvas, projection: Projection, p0: PointL, p1: PointL, offset: Float) {
        scale?.let {
            val value = getValue(p0, p1)
            val p0P = projection.getLongPixelsFromProjected(p0, projection.projectedPowerDifference, false, null)
            val p1P = projection.getLongPixelsFromProjected(p1, projection.projectedPowerDifference, false, null)

            // The summed Long pixels are halved with integer division, then converted to Float.
            val pt = PointF(
                ((p0P.x + p1P.x) / 2).toFloat(),
                ((p0P.y + p1P.y) / 2).toFloat()
            )
            val dg = PointF(
                ((p0P.x - p1P.x) / 2).toFloat(),
                ((p0P.y - p1P.y) / 2).toFloat()
            )

            // atan keeps the angle between -90 and 90 degrees, so the text is never upside down; a
            // vertical segment with dx 0 divides to infinity and yields ±90.
            val angle = Math.toDegrees(atan(dg.y.toDouble() / dg.x))
            var rotation = angle + 90
            if (dg.x >= 0) {
                rotation += 180
            }
            rotation %= 360
            // The rounded angle is checked but no adjustment is applied.
            if (rotation.roundToInt() + 22 > 360) {
            }

            val x = value.roundToInt()
            // Rounded to whole meters and grouped per the default locale, so 1234.6 becomes 1,235m
            // where commas group.
            val label = "${formatter.format(x)}m"
            canvas.save()

            canvas.rotate(angle.toFloat(), pt.x, pt.y)

            // After rotation, subtracting offset lifts the label perpendicular to the segment.
            val centerY = pt.y - offset
            val descent = textPaint.descent()
            // Ascent is negative, so with ascent -10 and descent 3 the baseline drops 3.5 pixels
            // to centre the glyphs on centerY.
            val baselineShift = -(textPaint.ascent() + descent) / 2
            val outline = 1f
            val left = pt.x - outline
            val baseline = centerY + baselineShift
            val top = baseline - outline
            // Outline: the label is drawn shifted by one pixel in four directions, then the text on top.
            canvas.drawText(label, left, top, haloPaint)
            val bottom = baseline + outline
            canvas.drawText(label, left, bottom, haloPaint)
            val right = outline + pt.x
            canvas.drawText(label, right, top, haloPaint)
            canvas.drawText(label, right, bottom, haloPaint)
            canvas.drawText(label, pt.x, baseline, textPaint)

            canvas.restore()
        }
    }

    /** Distancia entre 2 puntos (m) */
    private fun getValue(p0: PointL, p1: PointL): Double {
        val a = (p0.x - p1.x).toDouble().pow(2);
        val b = (p0.y - p1.y).toDouble().pow(2);
        val x = sqrt(b + a)

        // Projected coordinates span 2^60 units over the Earth's circumference in meters.
        return x / 1.152921504606847E18 * 4.007501668557849E7 / scale!!
    }
}

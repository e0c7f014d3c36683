/*
 * Draws a grid over a map bounds area, as dashed lines or as numbered cell labels depending on the
 * style type. The first draw projects ticks every 100 bounds units along each axis, and the bounds
 * corners, into zoom-independent projected pixels and caches them in the fields. Later draws only
 * convert that cache to screen pixels for the current projection. When zoomed out with dense ticks
 * only every tenth tick is used, and ticks outside the viewport are skipped.
 */
package app.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.support.v4.media.session.h_2
import app.geo.GeoCalculator
import app.label.LabelRenderer
import app.projection.ProjectionUtils
import com.galvovel.izurvive.domain.model.LocationParams
import com.galvovel.izurvive.ui.CoreApp
import org.osmdroid.util.PointL
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay
import kotlin.math.absoluteValue
import kotlin.math.ceil

class ScaleBarOverlay(
    val locationParams: LocationParams,
    val metric: Boolean,
    val style: h_2,
) : Overlay() {

    /**
     * Set in the same first-draw block as the tick lists, so they are initialized whenever xTicks
     * is non-empty.
     */
    lateinit var topLeftProjected: PointL
    lateinit var bottomRightProjected: PointL

    /**
     * Whole 100-unit steps in the bounds size; draw uses it to cap the drawn tick indices,
     * dropping the extra ticks added by rounding up to a multiple of ten.
     */
    var tickInterval: Int = 0

    /**
     * Projected x of each vertical tick and y of each horizontal tick, by tick number; an empty
     * xTicks tells draw to build the cache.
     */
    var xTicks: List<Double> = emptyList()
    var yTicks: List<Double> = emptyList()

    val linePaint = Paint().apply {
        color = if (style is LinesSpec) style.gridColor else Color.BLACK
        strokeWidth = ScaleBarOverlay.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
    }

    val labelPaint = Paint().apply {
        color = Color.WHITE
        textSize = ScaleBarOverlay.textSize
    }

    val haloPaint = Paint()
    val borderPaint = Paint()

    override fun draw(osmCanvas: Canvas, pj: Projection) {
        if (xTicks.isEmpty()) {
            tickInterval = (locationParams.bounds.size / 100).toInt()
            // Example: a bounds.size of 15360 gives a tickInterval of 153, rounded up to 160. Each
            // list then holds 161 ticks, 100 units apart, from 0 to 16000 units.
            val tickInterval10 = ceil(tickInterval / 10.0).toInt() * 10

            xTicks = (0..tickInterval10).map {
                // For example tick 5 with a size of 15360 gives a fraction of 500 / 15360, about
                // 0.033.
                val x = it.toDouble() * 100.0 / locationParams.bounds.size.toDouble()
                pj.toProjectedPixels(geo.positionAtFraction(locationParams, x, 0.0).coordinate, null).x.toDouble()
            }
            yTicks = (0..tickInterval10).map {
                val y = it.toDouble() * 100.0 / locationParams.bounds.size.toDouble()
                pj.toProjectedPixels(geo.positionAtFraction(locationParams, 0.0, y).coordinate, null).y.toDouble()
            }
            topLeftProjected = pj.toProjectedPixels(
                geo.positionAt(locationParams, locationParams.bounds.minX, locationParams.bounds.maxY).coordinate,
                null
            )
            bottomRightProjected = pj.toProjectedPixels(
                geo.positionAt(locationParams, locationParams.bounds.maxX, locationParams.bounds.minY).coordinate,
                null
            )
        }
        val topLeft: PointF = ProjectionUtils.projectedToPixels(pj, topLeftProjected).run { PointF(x.toFloat(), y.toFloat()) }
        val bottomRight: PointF = ProjectionUtils.projectedToPixels(pj, bottomRightProjected).run { PointF(x.toFloat(), y.toFloat()) }
        // Its left and top are subtracted below to turn projected pixels into canvas coordinates.
        val m = pj.getMercatorViewPort(null)
        // Zoomed out with dense ticks: only every tenth tick is drawn.
        val simplifyStep = if (
            (xTicks.size <= 1 ||
                    m.width() / (ProjectionUtils.projectedToPixelValue(xTicks[1].toLong(), pj) - ProjectionUtils.projectedToPixelValue(xTicks[0].toLong(), pj)).absoluteValue > 10f) &&
            pj.zoomLevel < 6.0
        ) 10 else 1
        // Thinning needs a zoom below 6 and either at most one tick or a viewport over ten tick
        // spacings wide, such as 1080 px with ticks 50 px apart; once thinned, filtered index i
        // stands for original tick i * 10.
        val filteredXTicks: List<Double> = xTicks.filterIndexed { i, _ -> simplifyStep == 1 || i % 10 == 0 }
        val filteredXTicksSpacing: List<Float> = filteredXTicks.map { ProjectionUtils.projectedToPixelValue(it.toLong(), pj) }
        val filteredYTicks: List<Double> = yTicks.filterIndexed { i, _ -> simplifyStep == 1 || i % 10 == 0 }
        val filteredYTicksSpacing: List<Float> = filteredYTicks.map { ProjectionUtils.projectedToPixelValue(it.toLong(), pj) }

        when (style) {
            is LinesSpec -> {
                // With a tickInterval of 153, step 1 draws indices 0 to 153 and step 10 draws
                // filtered indices 0 to 15, which are original ticks 0 to 150.
                filteredXTicksSpacing.forEachIndexed { i, x ->
                    if (!(x < m.left || x > m.right) && (i <= tickInterval && (simplifyStep == 1 || i * 10 <= tickInterval))) {
                        (x - m.left).let { osmCanvas.drawLine(it, topLeft.y, it, bottomRight.y, linePaint) }
                    }
                }
                filteredYTicksSpacing.forEachIndexed { i, y ->
                    if (
                        !(metric &&
                                (y < m.top || y > m.bottom) ||
                                !metric &&
                                (y < m.top || y > m.bottom))
                        &&
                        (i <= tickInterval && (simplifyStep == 1 || i * 10 <= tickInterval))
                    ) {
                        (y - m.top).let { osmCanvas.drawLine(topLeft.x, it, bottomRight.x, it, linePaint) }
                    }
                }
            }

            is LabelsSpec -> {
                val canvas = osmCanvas
                // Each label names the cell between two consecutive ticks and is centred between
                // them on the bounds' top edge: start 100, end 150 and m.left 40 put it at 85.
                // Cells only partly in view are kept.
                filteredXTicksSpacing
                    .zipWithNext { a, b -> a to b }
                    .forEachIndexed { i, (start, end) ->
                        if (!(end < m.left || start > m.right) && (i <= tickInterval && (simplifyStep == 1 || i * 10 <= tickInterval))) {
                            val tick = start - m.left
                            // Two digits when thinned, three otherwise, so index 7 reads 07 or
                            // 007.
                            LabelRenderer.drawLabel(
                                canvas,
                                if (simplifyStep != 1) String.format("%02d", i) else String.format("%03d", i),
                                { tick + (end - m.left - tick) / 2 },
                                { topLeft.y },
                                labelPaint, haloPaint, borderPaint,
                            )

                        }
                    }

                // In metric mode a row label needs its cell to overlap the viewport vertically;
                // otherwise the whole cell must lie between top and bottom. Labels sit on the
                // bounds' left edge.
                filteredYTicksSpacing
                    .zipWithNext { a, b -> a to b }
                    .forEachIndexed { i, (start, end) ->
                        if (
                            !(metric &&
                                    (end < m.top || start > m.bottom) ||
                                    !metric &&
                                    (start < m.top || end > m.bottom))
                            &&
                            (i <= tickInterval && (simplifyStep == 1 || i * 10 <= tickInterval))
                        ) {
                            val tick = start - m.top
                            LabelRenderer.drawLabel(
                                canvas,
                                if (simplifyStep != 1) String.format("%02d", i) else String.format("%03d", i),
                                { topLeft.x },
                                { tick + (end - m.top - tick) / 2 },
                                labelPaint, haloPaint, borderPaint,
                            )
                        }
                    }
            }
        }
    }

    companion object {
        val strokeWidth = CoreApp.densityScale * 1
        val dashLength = CoreApp.densityScale * 4
        val textSize = CoreApp.densityScale * 8
        val tickMargin = CoreApp.densityScale * 4
    }

    val geo = GeoCalculator(29)
}

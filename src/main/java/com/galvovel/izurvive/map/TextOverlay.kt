/*
 * Draws one or more centred lines of filled and outlined text at a fixed map position, hidden
 * below minZoom. Depending on drawWithBitmap, init either renders every line once into a bitmap,
 * or precomputes per-line x half-widths and y baselines for drawing on every frame. draw projects
 * the position to screen pixels, checks a box of the measured width and height against the clip,
 * and then uses the prepared mode.
 */
package com.galvovel.izurvive.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay
import kotlin.math.floor
import kotlin.math.roundToInt

class TextOverlay(
    private val texts: Array<String>,
    private val position: GeoPoint,
    private val minZoom: Int,
    textColor: Int,
    strokeColor: Int,
    textSize: Float,
    strokeWidth: Float,
    private val drawWithBitmap: Boolean
) : Overlay() {

    private val scratchPoint = Point()
    private val textPaint = Paint()
    private val strokePaint = Paint()
    /**
     * Half of each line's measured width, so a line can be centred on an x coordinate.
     */
    private val halfWidths = FloatArray(texts.size)
    /**
     * Baseline offset of each line from the anchor y. It stays all zero when drawWithBitmap is
     * true.
     */
    private val yOffsets = FloatArray(texts.size)
    private val bounds = Rect()
    private var width = 0
    private var height = 0
    /**
     * Only initialised in bitmap mode, and only read by drawBitmap, which draw calls in that mode
     * alone.
     */
    private lateinit var image: Bitmap

    init {
        textPaint.textSize = textSize
        textPaint.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
        textPaint.color = textColor
        textPaint.isAntiAlias = true

        strokePaint.textSize = textSize
        strokePaint.typeface = Typeface.create("sans-serif-black", Typeface.BOLD)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor
        strokePaint.isAntiAlias = true

        // Rounds the ascent up to a whole pixel, so the top line's glyphs start at y 0 of its
        // slot.
        val baseline =
            floor((-textPaint.ascent() + 0.5f).toDouble()).toFloat()
        val textHeight = (baseline + textPaint.descent() + 0.5f).toInt()
        // Moves a single line's baseline so the line's vertical middle sits at the anchor y.
        val staticYOffset =
            baseline - 0.5f.times(textHeight.toFloat()).roundToInt().toFloat()
        // With an even line count no line is centred on the anchor, so every line moves down half
        // a line.
        val dynamicYOffset =
            if (texts.size % 2 == 0) textHeight / 2 else 0
        var maxWidth = 0.0f

        if (drawWithBitmap) {
            for (i in texts.indices) {
                val width = textPaint.measureText(texts[i])
                halfWidths[i] = width * 0.5f
                if (width > maxWidth) {
                    maxWidth = width
                }
            }

            this.width = (maxWidth + 0.5f).toInt()
            height = texts.size * textHeight

            image = Bitmap.createBitmap(
                this.width,
                height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(image)
            for (i in texts.indices) {
                // The fill is drawn before the stroke, so the outline lies on top of the fill.
                canvas.drawText(
                    texts[i],
                    this.width / 2 - halfWidths[i],
                    baseline + i * textHeight,
                    textPaint
                )
                canvas.drawText(
                    texts[i],
                    this.width / 2 - halfWidths[i],
                    baseline + i * textHeight,
                    strokePaint
                )
            }
        } else {
            for (i in texts.indices) {
                val width = textPaint.measureText(texts[i])
                halfWidths[i] = width * 0.5f
                // Example: textHeight 20 and baseline 15 give staticYOffset 5. With 3 lines the
                // offsets are -15, 5 and 25, and with 2 lines they are -5 and 15, so the block
                // stays centred on y either way.
                yOffsets[i] =
                    staticYOffset - (floor((texts.size / 2F).toDouble()).toFloat() - i) * textHeight + dynamicYOffset
                if (width > maxWidth) {
                    maxWidth = width
                }
            }

            width = (maxWidth + 0.5f).toInt()
            height = texts.size * textHeight
        }
    }

    private fun drawBitmap(canvas: Canvas, x: Int, y: Int) {
        // Centres the prerendered bitmap on the projected point.
        val left = x - 0.5.times(image.width).roundToInt()
        val top = y - 0.5.times(image.height).roundToInt()
        canvas.drawBitmap(image, left.toFloat(), top.toFloat(), null)
    }

    /**
     * Draws each line centred on x, with fill then stroke, using the offsets built in init.
     */
    fun drawTexts(canvas: Canvas, x: Int, y: Int) {
        for (i in texts.indices) {
            val py = y + yOffsets[i]
            canvas.drawText(texts[i], x - halfWidths[i], py, textPaint)
            canvas.drawText(texts[i], x - halfWidths[i], py, strokePaint)
        }
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        // Nothing is drawn on the shadow pass.
        if (shadow) return

        val projection = mapView.projection
        if (projection.zoomLevel < minZoom) {
            return
        }

        projection.toPixels(position, scratchPoint)
        val x = scratchPoint.x
        val y = scratchPoint.y
        // Screen box of the whole text block, used to skip drawing when it lies fully outside the
        // canvas clip.
        bounds.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2)
        if (Rect.intersects(bounds, canvas.clipBounds)) {
            if (drawWithBitmap) {
                drawBitmap(canvas, scratchPoint.x, scratchPoint.y)
            } else {
                drawTexts(canvas, scratchPoint.x, scratchPoint.y)
            }
        }
    }
}

/*
 * Renders a position marker into one bitmap: a bordered rounded bubble holding a tinted type icon
 * and the marker name, with a partly transparent drag image centred below it. The constructor
 * draws this once, makes it the item's marker drawable and keeps it in `bitmap` so the dragging
 * overlay can show the same picture while a marker is lifted. All sizes come from companion values
 * scaled by `CoreApp.density` and are computed once, when the companion is first used.
 */
package com.galvovel.izurvive.map.marker.position

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.ui.CoreApp
import com.galvovel.izurvive.ui.util.getMarkerDrawableId
import org.osmdroid.views.overlay.OverlayItem
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

class PositionMarkerOverlayItem(
    private val context: Context,
    val marker: PositionMarker
) : OverlayItem("", "", marker.coordinate) {

    /**
     * Set only by `createMarkerBitmap`, which runs during construction, so it holds the rendered
     * image from then on.
     */
    var bitmap: Bitmap? = null
        private set

    init {
        mMarker = BitmapDrawable(context.resources, createMarkerBitmap())
    }

    private fun createMarkerBitmap(): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.marker_text)
        paint.textSize = textSize.toFloat()
        // Example at density 2: a 100.3 px name rounds up to 101, so the content width is 101 + 40
        // + 16 + 16 + 8 = 181 and the bubble bitmap width is 183.
        val textWidth = paint.measureText(marker.name)
        val markerContentWidth = ceil(textWidth).toInt() + iconSize +
                ceil(paddingStart).toInt() + ceil(paddingEnd).toInt() +
                ceil(iconTextSpacing).toInt()
        val markerBitmapWidth = markerContentWidth + strokeWidth.toInt()

        // Dragging image
        val typeMarker = marker.getMarkerDrawableId(context)
        val dragImageBitmap = BitmapFactory.decodeResource(context.resources, typeMarker)
            .copy(Bitmap.Config.ARGB_8888, true)
        // With a 100 x 120 source image the scaled size is 85 x 102.
        val dragImageBitmapWidth = (dragImageBitmap.width * 0.85 * 1.0).toInt()
        val dragImageBitmapHeight = (dragImageBitmap.height * 0.85 * 1.0).toInt()
        // The bitmap must fit the wider of bubble and drag image; in the example max(183, 85) =
        // 183, and the height is 54 + 102 + 4 = 160.
        val finalBitmapWidth: Int = max(markerBitmapWidth, dragImageBitmapWidth)

        val markerBitmap = Bitmap.createBitmap(
            finalBitmapWidth,
            bubbleHeight + dragImageBitmapHeight + pinGap,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(markerBitmap)

        // Draw marker name with image
        val roundRectF = RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            markerBitmapWidth - strokeWidth,
            bubbleHeight - strokeWidth
        )
        Paint().run {
            this.isAntiAlias = true
            this.isDither = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.marker_text_background)
            canvas.drawRoundRect(roundRectF, cornerRadius, cornerRadius, this)
        }
        Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            strokeWidth = PositionMarkerOverlayItem.strokeWidth
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.marker_text_background_border)
        }.also {
            canvas.drawRoundRect(roundRectF, cornerRadius, cornerRadius, it)
        }

        val markerItemBitmap = BitmapFactory.decodeResource(context.resources, marker.type.getDrawableResId())
            .copy(Bitmap.Config.ARGB_8888, true)
        // The icon fills from 15% to 85% of the bubble height, which is 8 to 46 px at a bubble
        // height of 54.
        val markerItemRectF = RectF(
            paddingStart,
            (bubbleHeight * 0.15).roundToInt().toFloat(),
            iconSize + paddingStart,
            (bubbleHeight * 0.85).roundToInt().toFloat()
        )
        // SRC_ATOP paints the text colour over the icon's opaque pixels only, so any source icon
        // comes out in the text colour while keeping its shape.
        Paint().apply {
            colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.marker_text), PorterDuff.Mode.SRC_ATOP)
        }.also {
            canvas.drawBitmap(markerItemBitmap, null, markerItemRectF, it)
        }
        // The text baseline sits at 70% of the bubble height, which is 38 px when the height is
        // 54.
        canvas.drawText(marker.name,
            iconSize + paddingStart + iconTextSpacing,
            (bubbleHeight * 0.7).roundToInt().toFloat(),
            paint)

        // Draw dragging image
        val centerX = finalBitmapWidth / 2
        val halfDragImageWidth = dragImageBitmapWidth / 2
        val rectF = RectF(
            (centerX - halfDragImageWidth).toFloat(),
            (bubbleHeight + pinGap).toFloat(),
            (centerX + halfDragImageWidth).toFloat(),
            (bubbleHeight + dragImageBitmapHeight + pinGap).toFloat()
        )
        val dragImagePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            // 255 * 0.85 truncates to 216.
            alpha = (255 * 0.85).toInt() // Drag image is not completely opaque
        }
        canvas.drawBitmap(dragImageBitmap, null, rectF, dragImagePaint)

        // The bitmap is stored before it is returned, so `bitmap` and the marker drawable show the
        // same image.
        return markerBitmap.apply {
            bitmap = this
        }
    }

    private companion object {
        /**
         * At density 2 the values below give icon 40, stroke 2, bubble height 52 + 2 = 54, text
         * 26, gap 4, paddings 16 and spacing 8.
         */
        private val densityScale = CoreApp.density

        private val iconSize = (20.0 * densityScale).toInt()
        private val strokeWidth = (1.0 * densityScale).toFloat()
        private val bubbleHeight = (26.0 * densityScale).toInt() + strokeWidth.toInt()
        private val textSize = (13.0 * densityScale).toInt()
        private val pinGap = (2.0 * densityScale).toInt()

        private val cornerRadius = (8.0 * densityScale).toFloat()
        private val paddingStart = (8.0 * densityScale).toFloat()
        private val paddingEnd = (8.0 * densityScale).toFloat()
        private val iconTextSpacing = (4.0 * densityScale).toFloat()
    }
}

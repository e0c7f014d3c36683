/*
 * Draws a label centred on a point, with a rounded background box behind it. The box is filled
 * first, then stroked, and the text is drawn on top.
 */
package com.galvovel.izurvive.map

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

fun Canvas.drawTextWithBackground(
    text: String,
    x: Float,
    y: Float,
    paint: Paint,
    backgroundPaint: Paint,
    backgroundStrokePaint: Paint
) {

    val metrics = paint.fontMetrics
    val textWidth = paint.measureText(text)
    val textHeight = metrics.descent - metrics.ascent
    val textPadding = textHeight / 2
    val textX = x + (-textWidth / 2)
    val textY = y + (textHeight / 2 - metrics.descent)
    // With a text height of 40, the box spans y − 20 to y + 20 and starts 10 pixels left of the
    // text. Its 20 pixels of extra width leave 10 on each side.
    drawRoundedBackground(
        this,
        textX - textHeight / 4,
        textY + metrics.descent,
        textWidth + textPadding,
        textHeight,
        backgroundPaint,
        backgroundStrokePaint
    )
    this.drawText(
        text,
        textX,
        textY,
        paint
    )
}

private fun drawRoundedBackground(
    canvas: Canvas,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    backgroundPaint: Paint,
    backgroundStrokePaint: Paint,
) {
    // Here y is the bottom edge. The fill is drawn before the stroke so the outline stays visible.
    val backgroundRect = RectF(x, y - height, x + width, y)
    val radius = height / 3
    canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint)
    canvas.drawRoundRect(
        backgroundRect,
        radius,
        radius,
        backgroundStrokePaint
    )
}

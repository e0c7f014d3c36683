/*
 * Draws a circle twice at the same center and radius, first with the fill paint, then with the
 * stroke paint on top.
 */
package com.galvovel.izurvive.map.marker.shape

import android.graphics.Canvas
import android.graphics.Paint

internal fun Canvas.drawCircleWithStroke(
    x: Float, y: Float, radius: Float, fillPaint: Paint, strokePaint: Paint
) {
    drawCircle(x, y, radius, fillPaint)
    drawCircle(x, y, radius, strokePaint)
}

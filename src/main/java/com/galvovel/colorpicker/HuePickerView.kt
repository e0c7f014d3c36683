/*
 * Draws a vertical hue bar inside padded bounds, with a border and a rectangular selector, and
 * turns touches on it into a hue between 0 and 360. Bounds and the gradient shader are built in
 * onSizeChanged, so before the first layout onDraw draws nothing and touches leave hue unchanged.
 * The hue property is the shared state: touches write it, and its setter repaints and calls
 * hueChanged only when the value differs.
 */
package com.galvovel.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.galvovel.izurvive.R

class HuePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var hue = 360f
        set(value) {
            val changed = field != value
            field = value

            if (!changed)
                return

            invalidate()
            hueChanged?.invoke(hue)
        }

    private val borderThickness: Float = resources.getDimension(R.dimen.color_picker_border_thickness)
    private val horizontalPadding: Float = resources.getDimension(R.dimen.color_picker_hue_padding_horizontal)
    private val verticalPadding: Float = resources.getDimension(R.dimen.color_picker_hue_padding_vertical)
    private val selectorHeight: Float = resources.getDimension(R.dimen.color_picker_hue_selector_height)
    private val selectorThickness: Float = resources.getDimension(R.dimen.color_picker_hue_selector_thickness)

    private var bounds: RectF? = null

    var hueChanged: ((Float) -> Unit)? = null

    private val huePaint =
        Paint()

    private val borderPaint = Paint().apply {
        color = context.getColor(R.color.color_picker_border)
        style = Paint.Style.STROKE
        strokeWidth = borderThickness
        isAntiAlias = true
    }
    private val selectorPaint = Paint().apply {
        color = context.getColor(R.color.color_picker_selector_outer_color)
        style = Paint.Style.STROKE
        strokeWidth = selectorThickness
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val bounds = bounds ?: return

        canvas.drawRect(bounds, huePaint)
        canvas.drawRect(bounds, borderPaint)

        // Hue 360 sits at the top of the bar, 0 at the bottom.
        val selectorY = bounds.top + bounds.height() * (1 - hue / 360)
        // The selector spans the bar's width plus half its stroke on each side, and is centered
        // vertically on the hue's position.
        val selectorRect = RectF(
            bounds.left - selectorThickness / 2,
            selectorY - selectorHeight / 2,
            bounds.right + selectorThickness / 2,
            selectorY + selectorHeight / 2
        )
        canvas.drawRect(selectorRect, selectorPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val left = horizontalPadding
        val top = verticalPadding
        val right = w - horizontalPadding
        val bottom = h.toFloat() - verticalPadding

        bounds = RectF(left, top, right, bottom)

        // The gradient runs top to bottom over the whole view height, from hue 360 down to hue 0.
        val hueGradient = LinearGradient(0f, 0f, 0f, h.toFloat(), getHueColors(), null, Shader.TileMode.CLAMP)
        huePaint.shader = hueGradient
    }

    /**
     * Builds 361 stops, one per whole degree; index i holds hue 360 - i at full saturation and
     * value, so index 0 is the top.
     */
    private fun getHueColors(): IntArray =
        (0..360).map { Color.HSVToColor(floatArrayOf(360 - it.toFloat(), 1f, 1f)) }.toIntArray()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            -> {
                bounds?.let {
                    // This is the inverse of the selector position in onDraw. With bounds top 10
                    // and bottom 210, a touch at y 60 gives 360 - 50 * 360 / 200 = 270. Touches
                    // above or below the bar clamp to 360 or 0.
                    hue = 360f - (event.y.coerceIn(it.top, it.bottom) - it.top) * 360 / it.height()
                }
                // Consuming down, move and up keeps the rest of the gesture coming to this view,
                // even while bounds is still null.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

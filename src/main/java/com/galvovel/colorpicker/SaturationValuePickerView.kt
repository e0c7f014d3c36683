/*
 * Draws a square whose horizontal axis is saturation and vertical axis is value for the current
 * hue, with a ring selector, and turns touches into a saturation and value pair in 0..1. The owner
 * sets hue, which only repaints. Touches set saturationValue, which repaints and calls
 * saturationValueChanged. onSizeChanged creates the bounds and the white-to-black value gradient
 * that onDraw needs, and each draw rebuilds the hue gradient.
 */
package com.galvovel.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.galvovel.izurvive.R

class SaturationValuePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * First is saturation, second is value. Assigning a pair equal to the current one returns
     * early, without repainting or notifying.
     */
    var saturationValue: Pair<Float, Float> = 0f to 0f
        set(value) {
            val changed = field == value
            field = value

            if (changed)
                return

            invalidate()
            saturationValueChanged?.invoke(saturationValue.first, saturationValue.second)
        }
    /**
     * Always repaints, even when unchanged, and never calls saturationValueChanged.
     */
    var hue: Float = 360f
        set(value) {
            field = value
            invalidate()
        }

    private val borderThickness: Float = resources.getDimension(R.dimen.color_picker_border_thickness)
    private val padding: Float = resources.getDimension(R.dimen.color_picker_saturation_value_padding)
    private val selectorRadius: Float = resources.getDimension(R.dimen.color_picker_saturation_value_selector_radius)
    private val hueSelectorThickness: Float =
        resources.getDimension(R.dimen.color_picker_saturation_value_hue_selector_thickness)

    private var bounds: RectF? = null
    private var valueGradient: LinearGradient? = null
    private var hueGradient: LinearGradient? = null
    private val fillPaint =
        Paint()
    private val borderPaint = Paint().apply {
        color = context.getColor(R.color.color_picker_border)
        style = Paint.Style.STROKE
        strokeWidth = borderThickness
        isAntiAlias = true
    }
    private val selectorInnerPaint = Paint().apply {
        color = context.getColor(R.color.color_picker_selector_inner_color)
        style = Paint.Style.STROKE
        strokeWidth = hueSelectorThickness
        isAntiAlias = true
    }
    private val selectorOuterPaint = Paint().apply {
        color = context.getColor(R.color.color_picker_selector_outer_color)
        style = Paint.Style.STROKE
        strokeWidth = hueSelectorThickness
        isAntiAlias = true
    }

    var saturationValueChanged: ((Float, Float) -> Unit)? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // valueGradient is set together with bounds in onSizeChanged, so the non-null assertions
        // below hold once this check passes.
        bounds ?: return
        val hue = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))

        // Rebuilt on each draw because hue can change between draws; it runs from white at the
        // left edge to the pure hue at the right.
        hueGradient = LinearGradient(
            bounds!!.left, bounds!!.top, bounds!!.right, bounds!!.top,
            Color.WHITE, hue, Shader.TileMode.CLAMP
        )
        // Multiplying the two gradients gives white at the top left, the pure hue at the top right
        // and black along the bottom.
        val shader = ComposeShader(valueGradient!!, hueGradient!!, PorterDuff.Mode.MULTIPLY)
        fillPaint.shader = shader
        canvas.drawRect(bounds!!, fillPaint)
        canvas.drawRect(bounds!!, borderPaint)

        val (saturation, value) = saturationValue
        // With bounds left 10 and width 200, saturation 0.25 puts the selector at x 60; value 1
        // puts it on the top edge.
        val selectorX = saturation * bounds!!.width() + bounds!!.left
        val selectorY = (1f - value) * bounds!!.height() + bounds!!.top
        val selectorPoint = PointF(selectorX, selectorY)
        canvas.drawCircle(selectorPoint.x, selectorPoint.y, selectorRadius - hueSelectorThickness, selectorInnerPaint)
        canvas.drawCircle(selectorPoint.x, selectorPoint.y, selectorRadius, selectorOuterPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        bounds = RectF(padding, padding, w - padding, h - padding)
        valueGradient = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
    }

    init {
        // Hardware-accelerated drawing before API 28 does not support a ComposeShader built from
        // two shaders of the same type, such as these two gradients.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            -> {
                bounds?.let {
                    val x = event.x
                    val y = event.y

                    val width = it.width()
                    val height = it.height()
                    // Touches outside the square are clamped to its edge. With bounds left 10, top
                    // 10, width 200 and height 100, a touch at (110, 35) gives saturation 0.5 and
                    // value 1 - 0.25 = 0.75.
                    val positionX = x.coerceIn(it.left, it.right) - it.left
                    val positionY = y.coerceIn(it.top, it.bottom) - it.top
                    val saturation = 1f / width * positionX
                    val value = 1f - 1f / height * positionY
                    saturationValue = saturation.coerceIn(0f, 1f) to value.coerceIn(0f, 1f)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

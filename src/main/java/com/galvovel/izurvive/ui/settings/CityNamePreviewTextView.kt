package com.galvovel.izurvive.ui.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view previewing a city name label: the text is drawn twice,
 * first as an outline and then filled.
 *
 */
class CityNamePreviewTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var strokeColor = Color.BLACK
    var fillColor = Color.WHITE

    override fun onDraw(canvas: Canvas) {
        // The outline width scales with the text at a tenth of the text size, so 40 px text gets a
        // 4 px stroke.
        paint.strokeWidth = paint.textSize * 0.10f
        paint.style = Paint.Style.STROKE
        setTextColor(strokeColor) //text outline color
        // The stroked pass draws first so that the filled pass lands on top and covers the inner
        // half of the stroke.
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(fillColor) //text fill color
        super.onDraw(canvas)
    }
}

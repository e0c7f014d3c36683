/*
 * Combines a saturation/value square, a vertical hue bar and a row of suggested colors into one
 * vertical picker whose color property reads and writes an ARGB color. Reading converts the hue
 * bar's hue and the square's saturation and value through HSV. Writing splits the color back into
 * HSV and pushes it into both child views. Every assignment of color, and every change from either
 * child, is reported through colorChanged.
 */
package com.galvovel.colorpicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import app.palette.ColorBanAdapter
import com.galvovel.izurvive.R

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Whatever color the adapter passes to this callback goes through the color setter, so it
     * updates both pickers like any other assignment.
     */
    private val adapter: ColorBanAdapter = ColorBanAdapter { color = it }
    private val saturationValuePicker: SaturationValuePickerView
    private val huePicker: HuePickerView
    var suggestedColors: List<Int> = listOf()
        set(value) {
            field = value
            adapter.colors = value
            adapter.refresh()
        }

    var colorChanged: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_color_picker_view, this, true)

        orientation = VERTICAL

        saturationValuePicker = findViewById(R.id.saturation_picker_view)
        huePicker = findViewById(R.id.hue_picker_view)

        val colorsRv = findViewById<RecyclerView>(R.id.colors_rv)
        colorsRv.adapter = adapter
        colorsRv.layoutManager = FlexboxLayoutManager(context)
        colorsRv.isNestedScrollingEnabled = false
        colorsRv.overScrollMode = OVER_SCROLL_NEVER
        colorsRv.itemAnimator = null

        // The square's own numbers are ignored; the combined color is recomputed from both
        // children through the getter.
        saturationValuePicker.saturationValueChanged = { _, _ -> colorChanged?.invoke(color) }
        // The hue is forwarded so the square repaints its gradient for the new hue before the
        // combined color is reported.
        huePicker.hueChanged = {
            saturationValuePicker.hue = it
            colorChanged?.invoke(color)
        }
    }

    var color: Int
        get() = Color.HSVToColor(
            floatArrayOf(
                huePicker.hue,
                saturationValuePicker.saturationValue.first,
                saturationValuePicker.saturationValue.second
            )
        )
        set(value) {
            val hsv = FloatArray(3)
            Color.colorToHSV(value, hsv)

            saturationValuePicker.hue = hsv[0]
            saturationValuePicker.saturationValue = Pair(hsv[1], hsv[2])

            huePicker.hue = hsv[0]
            adapter.selectedIndex = value
            adapter.refresh()
            colorChanged?.invoke(value)
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

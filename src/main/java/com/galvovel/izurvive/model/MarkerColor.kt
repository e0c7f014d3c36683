/*
 * Builds color strings for map markers by forcing a fixed alpha onto a color. The solid palette
 * inserts FF right after the "#" of each GroupColor entry's color. The two helpers parse a color,
 * replace its alpha, and format it back through colorToHex.
 */
package com.galvovel.izurvive.model

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.galvovel.izurvive.util.colorToHex

object MarkerColor {
    const val DEFAULT_SOLID_NO_COLOR = "#9E9E9E"
    const val DEFAULT_NON_SOLID_NO_COLOR = "#00000000"
    private const val DEFAULT_NON_SOLID_ALPHA = "80"
    private const val DEFAULT_SOLID_ALPHA = "FF"
    /**
     * Built once, when the object is first used, in GroupColor entry order.
     */
    val solidColors: List<String> =
        GroupColor.entries.map {
            "#${DEFAULT_SOLID_ALPHA}${it.color.removePrefix("#")}"
        }

    fun colorWithNonSolidAlpha(strokeColor: String): String {
        // Hex 80 is 128, about half opacity; Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse.
        val alpha = DEFAULT_NON_SOLID_ALPHA.toInt(16)
        val baseColor = Color.parseColor(strokeColor)
        val colorWithAlpha = ColorUtils.setAlphaComponent(baseColor, alpha)
        return colorWithAlpha.colorToHex()
    }

    fun colorWithSolidAlpha(strokeColor: String): String {
        val alpha = DEFAULT_SOLID_ALPHA.toInt(16)
        val baseColor = Color.parseColor(strokeColor)
        val colorWithAlpha = ColorUtils.setAlphaComponent(baseColor, alpha)
        return colorWithAlpha.colorToHex()
    }
}

/*
 * Keeps the stroke palette as #AARRGGBB strings and builds half-transparent fill colors from it by
 * swapping in alpha 0x80. The default stroke is the first palette entry, and the default fill is
 * built from it when the companion object loads.
 */
package com.galvovel.izurvive.model

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.galvovel.izurvive.util.colorToHex

class ShapeColor {

	companion object {

		/**
		 * Hex 80 is 128 of 255, about half opacity.
		 */
		private const val DEFAULT_FILL_ALPHA = "80"
		private const val DEFAULT_STROKE_ALPHA = "FF"

		//region Stroke Colors
		val strokeColors = listOf(
			"#FF80BB41", // kDefaultGreen
                "#FFF23A30", // kDefaultRed
                "#FF1D8BF1", // kDefaultBlue
                "#FF949394", // kDefaultGrey
                "#FFFFE834", // kDefaultYellow
                "#FFFF8D02" // kDefaultOrange
		)
		val defaultStrokeColor = strokeColors.first()
		//endregion

		//region Fill Colors
		val defaultFillColor: String = strokeToFillColor(defaultStrokeColor)
		//endregion

		const val defaultStrokeNoColor = "#9E9E9E"
		const val defaultFillNoColor = "#00000000"

		/**
		 * Replaces only the alpha byte: "#FF80BB41" becomes 0x8080BB41 before colorToHex formats
		 * it. Color.parseColor throws on a string it cannot parse.
		 */
		fun strokeToFillColor(strokeColor: String): String {
			val alpha = DEFAULT_FILL_ALPHA.toInt(16)
			return ColorUtils.setAlphaComponent(Color.parseColor(strokeColor), alpha).colorToHex()
		}

	}

}

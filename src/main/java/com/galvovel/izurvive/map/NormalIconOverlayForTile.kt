/*
 * Sizes an icon from its drawable, so its pixel bounds stay the same at every zoom.
 */
package com.galvovel.izurvive.map

import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.util.PointL

internal data class NormalIconOverlayForTile(
    override val drawable: Drawable,
    private val baseIconScale: Float,
    override val projectedPoints: List<PointL>,
) : IconOverlayForTile {

    private val iconRect: Rect

    init {
        // A 48×48 drawable at scale 1.5 gives 72×72, which the offset centres from −36 to 36
        // around the point.
        val width = (drawable.intrinsicWidth * baseIconScale).toInt()
        val height = (drawable.intrinsicHeight * baseIconScale).toInt()
        iconRect = Rect(0, 0, width, height)
        iconRect.offset(-width / 2, -height / 2)
    }

    override fun getIconBounds(zoom: Int): Rect {
        // The same Rect object is returned on every call, so any change a caller makes to it
        // carries over.
        return iconRect
    }
}

/*
 * Describes an icon drawn at each projected point, with pixel bounds chosen for each zoom.
 */
package com.galvovel.izurvive.map

import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.util.PointL

internal interface IconOverlayForTile {

    val projectedPoints: List<PointL>
    val drawable: Drawable

    fun getIconBounds(zoom: Int): Rect
}

/*
 * Sizes an icon in meters, so its pixel bounds grow as the zoom increases.
 */
package com.galvovel.izurvive.map

import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.util.PointL
import org.osmdroid.util.TileSystem

/**
 * Same like NormalIconOverlayForTile but with fixed ratio, it scales with map
 */
internal data class FixedIconOverlayForTile(
    override val drawable: Drawable,
    override val projectedPoints: List<PointL>,
    private val meterWidth: Double,
    private val meterHeight: Double,
) : IconOverlayForTile {


    override fun getIconBounds(zoom: Int): Rect {
        // Uses the ground resolution at the equator; 1000 m at 10 m per pixel gives 100 px, so the
        // bounds run from −50 to 50.
        val width = (meterWidth / TileSystem.GroundResolution(0.0, zoom.toDouble())).toInt()
        val height = (meterHeight / TileSystem.GroundResolution(0.0, zoom.toDouble())).toInt()
        return Rect(-width / 2, -height / 2, width / 2, height / 2)
    }
}

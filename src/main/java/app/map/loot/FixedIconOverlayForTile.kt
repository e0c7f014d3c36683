/*
 * Icon overlay item for loot tiles whose icon keeps a fixed ground size in meters; getBounds turns
 * that size into a pixel rectangle centred on each projected point for a given zoom.
 */
package app.map.loot

import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.util.PointL
import org.osmdroid.util.TileSystem
import tiles.TileSystemHolder

data class FixedIconOverlayForTile(val drawable: Drawable, val projectedPoints: List<PointL>,
                                   val meterWidth: Double, val meterHeight: Double) : IconOverlayItems {
    private val tileSystem = TileSystemHolder()

    override fun getIcon(): Drawable = drawable

    override fun getItems(): List<PointL> = projectedPoints

    override fun getBounds(zoom: Int): Rect {
        // Divides meters by the equator ground resolution (meters per pixel) at this zoom, e.g.
        // 100 m at 2 m/px gives 50 px, and the rect spans -25..25; odd sizes lose a pixel, as 51/2
        // is 25.
        val width = (meterWidth / TileSystem.GroundResolution(0.0, zoom.toDouble())).toInt()
        val height = (meterHeight / TileSystem.GroundResolution(0.0, zoom.toDouble())).toInt()
        return Rect(-width / 2, -height / 2, width / 2, height / 2)
    }
}

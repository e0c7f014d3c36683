/*
 * Converts a tile area above maxZoom into the covering area at maxZoom. If the source is empty or
 * already at or below maxZoom, the destination is reset to empty instead. It fills dest when one
 * is given, and otherwise a new MapTileArea.
 */
package app.offline

import org.osmdroid.util.MapTileArea
import org.osmdroid.util.MapTileAreaComputer
import org.osmdroid.util.MapTileIndex

class ZoomLimitedTileAreaComputer(private val maxZoom: Int) : MapTileAreaComputer {
    override fun computeFromSource(source: MapTileArea?, dest: MapTileArea?) =
        (dest ?: MapTileArea()).apply {
            // source must not be null; !! throws otherwise.
            source!!.run {
                if (source.size() == 0) this@apply.reset()
                else {
                    if (zoom <= maxZoom) this@apply.reset()
                    else {
                        // The value is negative here, so sizeZoom equals maxZoom. For example,
                        // zoom 18 with maxZoom 16 gives -2, and left 1000 shr 2 = 250.
                        val deltaZoom = maxZoom - zoom
                        val sizeZoom = zoom + deltaZoom
                        // A target zoom outside 0..mMaxZoomLevel yields an empty area.
                        if (sizeZoom < 0 || sizeZoom > MapTileIndex.mMaxZoomLevel)
                            this@apply.reset()
                        else if (deltaZoom <= 0) this@apply.set(
                            sizeZoom,
                            left shr -deltaZoom,
                            top shr -deltaZoom,
                            right shr -deltaZoom,
                            bottom shr -deltaZoom
                        ) else this@apply.set(
                            sizeZoom,
                            left shl deltaZoom,
                            top shl deltaZoom,
                            (right + 1 shl deltaZoom) - 1,
                            (bottom + 1 shl deltaZoom) - 1
                        )
                    }
                }
            }
        }
}

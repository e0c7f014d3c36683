/*
 * Serves map tiles that are drawn on demand rather than loaded. getMapTile answers from the tile
 * cache; otherwise it marks the tile index pending, launches a TileDrawCoroutine on a background
 * scope and returns null until that draw completes. For each zoom, buildGroups sorts every overlay
 * point into the tiles its icon overlaps, and tileGroupCache stores the result per zoom for the
 * drawing code to read. clearTileCache cancels in-flight draws and resets the pending set and the
 * group cache, so a changed sourceBitmap or tileItems is used on the next request.
 */
package app.map.loot

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.LruCache
import app.map.projection.ProjectionUtils
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.osmdroid.tileprovider.MapTileProviderBase
import org.osmdroid.tileprovider.util.SimpleInvalidationHandler
import org.osmdroid.util.RectL
import kotlin.math.floor
import kotlin.math.pow

internal class CachingTileProvider(
    invalidationHandler: SimpleInvalidationHandler,
    val tileSize: Int
) : MapTileProviderBase(null, invalidationHandler) {
    /**
     * Optional backdrop stretched over the whole world; each tile draws the matching slice of it
     * beneath the icons.
     */
    var sourceBitmap: Bitmap? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    var job = SupervisorJob()
    /**
     * Indices of tiles whose draw has been launched but not finished. It is synchronized because
     * background coroutines remove entries while getMapTile adds them.
     */
    val pendingTiles = Collections.synchronizedSet(mutableSetOf<Long>())
    /**
     * An alpha of 64 out of 255 keeps the backdrop faint under the icons.
     */
    val paint = Paint().apply { alpha = 64 }
    var tileItems = arrayListOf<IconOverlayItems>()
    /**
     * Holds groups for at most two zoom levels, and each entry is indexed as [tileX][tileY].
     */
    val tileGroupCache = LruCache<Int, Array<Array<List<TileLootTypeData>>>>(2)

    /**
     * Points are fixed-point coordinates at zoom 22, so shift converts between them and pixels at
     * this zoom. For example, zoom 20 with tileSize 256 gives a shift of 2 and tiles 1024 units
     * wide. Icon bounds are widened by the same shift, and the point is added to every tile in the
     * clamped range its icon touches, so an icon crossing a tile edge is drawn on both tiles.
     */
    fun buildGroups(zoom: Int): Array<Array<List<TileLootTypeData>>> {
        val n = 2.0.pow(zoom.toDouble()).toInt()
        val tileGroups = Array(n) { Array(n) { emptyList<TileLootTypeData>() } }

        val factor = ProjectionUtils.zoomScale(zoom.toDouble())
        val shift = 22 - zoom
        val tileSize = tileSize shl shift

        tileItems.forEach {
            // Only NormalIconOverlay bounds are scaled by the zoom factor; other overlays keep the
            // size getBounds returned.
            val factor = if (it is NormalIconOverlay) factor else 1.0
            val iconRect = it.getBounds(zoom)
            val iconRect2 = Rect((iconRect.left * factor).toInt(), (iconRect.top * factor).toInt(), (iconRect.right * factor).toInt(), (iconRect.bottom * factor).toInt())
            val bw = iconRect2.width().toLong() shl shift
            val bh = iconRect2.height().toLong() shl shift
            it.getItems().forEach { p ->
                val boundRect = RectL((p.x - bw / 2), (p.y - bh / 2), (p.x + bw / 2), (p.y + bh / 2))
                val startX = floor(boundRect.left / tileSize.toDouble()).toInt().coerceAtLeast(0)
                val startY = floor(boundRect.top / tileSize.toDouble()).toInt().coerceAtLeast(0)
                val endX = floor(boundRect.right/ tileSize.toDouble()).toInt().coerceAtMost(n - 1)
                val endY = floor(boundRect.bottom / tileSize.toDouble()).toInt().coerceAtMost(n - 1)
                for (tx in startX..endX) {
                    for (ty in startY..endY) {
                        // A NormalIconOverlay point joins an existing group with the same
                        // drawable. Points from other overlays always get a new group of their
                        // own.
                        val g = tileGroups[tx][ty].find { group -> group.drawable == it.getIcon() }
                        if (g != null && it is NormalIconOverlay) {
                            g.points.add(p)
                        } else {
                            // The cells start as emptyList, so a new list is built with + instead
                            // of being mutated in place.
                            tileGroups[tx][ty] = tileGroups[tx][ty] + TileLootTypeData(iconRect2, it.getIcon(), arrayListOf(p))
                        }
                    }
                }
            }
        }
        return tileGroups
    }

    /**
     * Cancelling the job stops in-flight draws from delivering their tiles. A fresh job is needed
     * because launching on a cancelled job would cancel new draws at once. Clearing pendingTiles
     * lets those tiles be requested again, and evicting the groups makes the next draw rebuild
     * them from the current tileItems.
     */
    override fun clearTileCache() {
        job.cancel()
        job = SupervisorJob()
        pendingTiles.clear()
        tileGroupCache.evictAll()
        super.clearTileCache()
    }

    override fun getMinimumZoomLevel() = 0

    override fun getMaximumZoomLevel() = 24

    override fun getMapTile(pMapTileIndex: Long): Drawable? {
        val possibleResult = mTileCache.getMapTile(pMapTileIndex)
        if (possibleResult != null) {
            return possibleResult
        }
        // A tile that is already being drawn returns null without a second launch; the finished
        // tile arrives later through mapTileRequestCompleted.
        if (pendingTiles.contains(pMapTileIndex)) {
            return null
        }
        pendingTiles.add(pMapTileIndex)

        scope.launch(job) {
            val tileDrawCoroutine = TileDrawCoroutine()
            tileDrawCoroutine.drawTile(this@CachingTileProvider, pMapTileIndex, this)
        }
        return null
    }
}

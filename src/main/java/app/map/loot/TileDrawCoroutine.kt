/*
 * Renders one map tile in the background for CachingTileProvider. drawTile decodes the tile index
 * and takes a cleared bitmap from the osmdroid pool, or creates a new one. It then loads or builds
 * the groups for this zoom under a lock on the group cache, paints the matching slice of
 * sourceBitmap, and draws each group's icon at each of its points. The finished bitmap goes to the
 * provider, and the tile leaves pendingTiles, only if the coroutine is still active, so draws
 * cancelled by clearTileCache are dropped.
 */
package app.map.loot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import org.osmdroid.tileprovider.BitmapPool
import org.osmdroid.tileprovider.MapTileRequestState
import org.osmdroid.tileprovider.ReusableBitmapDrawable
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase
import org.osmdroid.util.MapTileIndex
import org.osmdroid.util.PointL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.pow

internal class TileDrawCoroutine {

    suspend fun drawTile(provider: CachingTileProvider, pMapTileIndex: Long, scope: CoroutineScope) {
        val zoom = MapTileIndex.getZoom(pMapTileIndex)
        val tileX = MapTileIndex.getX(pMapTileIndex)
        val tileY = MapTileIndex.getY(pMapTileIndex)
        val tileSize = provider.tileSize
        // Pooled bitmaps can still hold an earlier tile, so they are erased to transparent before
        // drawing.
        val bmp = (BitmapPool.getInstance().obtainSizedBitmapFromPool(tileSize, tileSize)
            ?.apply { setHasAlpha(true); eraseColor(Color.TRANSPARENT) })
            ?: Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Shift from the fixed point coordinates down to pixel coordinates at this zoom
        val shift = 22 - zoom

        // Locking the cache means that two tiles at a new zoom build the groups only once; the
        // second waits and then reads the stored result.
        val loadedTile = synchronized(provider.tileGroupCache) {
            provider.tileGroupCache[zoom] ?: provider.buildGroups(zoom).also {
                provider.tileGroupCache.put(zoom, it)
            }
        }

        val bitmap = provider.sourceBitmap
        if (bitmap != null) {
            val paint = provider.paint
            val normalizeFactor = 2.0.pow(zoom)
            val canvasWidth = bitmap.width
            val canvasHeight = bitmap.height
            // The tile's share of the source bitmap is its index divided by 2^zoom. For example,
            // zoom 1 and tileX 1 on a bitmap 1000 wide give src left 500 and right 1000.
            val src = Rect(
                (canvasWidth * (tileX / normalizeFactor)).toInt(),
                (canvasHeight * (tileY / normalizeFactor)).toInt(),
                (canvasWidth * ((tileX + 1) / normalizeFactor)).toInt(),
                (canvasHeight * ((tileY + 1) / normalizeFactor)).toInt(),
            )
            val dest = RectF(0f, 0f, tileSize.toFloat(), tileSize.toFloat())
            canvas.drawBitmap(bitmap, src, dest, paint)
        }

        val groups = loadedTile[tileX][tileY]
        groups.forEach { group ->
            val drawable = group.drawable.constantState!!.newDrawable().mutate()
            group.points.forEach { point ->
                val iconRect = group.iconRect
                // Shifting down to pixels at this zoom and subtracting the tile's origin gives the
                // point's position inside this tile, and iconRect is then placed relative to it.
                val drawPoint = PointL(point.x shr shift, point.y shr shift)
                drawPoint.offset((-tileSize * tileX).toLong(), (-tileSize * tileY).toLong())
                drawable.setBounds(
                    (iconRect.left + drawPoint.x).toInt(),
                    (iconRect.top + drawPoint.y).toInt(),
                    (iconRect.right + drawPoint.x).toInt(),
                    (iconRect.bottom + drawPoint.y).toInt()
                )
                drawable.draw(canvas)
            }
        }

        val drawable = ReusableBitmapDrawable(bmp)

        val request = MapTileRequestState(pMapTileIndex, ArrayList<MapTileModuleProviderBase>(), provider)
        // A cancelled draw is neither delivered nor cached here; clearTileCache has already
        // emptied pendingTiles.
        if (scope.isActive) {
            provider.mapTileRequestCompleted(request, drawable)
            provider.pendingTiles.remove(pMapTileIndex)
        }
    }
}

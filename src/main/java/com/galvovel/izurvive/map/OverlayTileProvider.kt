/*
 * Draws loot icons onto map tile bitmaps, off the main thread, for osmdroid. On a cache miss,
 * getMapTile starts a render unless that tile is already in flight. renderTile draws every icon
 * overlay whose points land in or near the tile. The result is handed back on the main thread and
 * the tile index is released. setIconOverlays and clearTileCache cancel pending renders and empty
 * the cache, so any later request redraws from the current overlays.
 */
package com.galvovel.izurvive.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import com.galvovel.izurvive.map.loot.ItemizedLootIconOverlay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.osmdroid.tileprovider.MapTileProviderBase
import org.osmdroid.tileprovider.MapTileRequestState
import org.osmdroid.tileprovider.modules.IFilesystemCache
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.MapTileIndex
import org.osmdroid.util.PointL
import org.osmdroid.util.RectL

class OverlayTileProvider(
    pTileSource: ITileSource,
    pDownloadFinishedListener: Handler,
    private val context: Context,
    private val tileSize: Int
) : MapTileProviderBase(pTileSource, pDownloadFinishedListener) {
    private val disposables = CompositeDisposable()
    /**
     * Tile indices with a render in flight, so repeated getMapTile calls for a pending tile do not
     * start a second render.
     */
    private val requestedTiles = HashSet<Long>()
    private var iconOverlays: List<IconOverlayForTile> = ArrayList()

    override fun getMinimumZoomLevel() = 0
    override fun getMaximumZoomLevel() = 24
    override fun getTileWriter(): IFilesystemCache? = null
    /**
     * Counts renders still in flight, not tiles waiting in any download queue.
     */
    override fun getQueueSize(): Long = requestedTiles.size.toLong()

    internal fun setIconOverlays(iconOverlays: List<IconOverlayForTile>) {
        this.iconOverlays = iconOverlays
        // Tiles drawn from the old list are dropped so each later request redraws with the new
        // icons.
        clearTileCache()
    }

    /**
     * A miss returns null at once, and the drawable only becomes available after the background
     * render completes.
     */
    override fun getMapTile(pMapTileIndex: Long): Drawable? =
        mTileCache.getMapTile(pMapTileIndex) ?: run {
            if (!requestedTiles.contains(pMapTileIndex)) {
                requestTile(pMapTileIndex)
            }
            null
        }

    private fun requestTile(tile: Long) {
        requestedTiles.add(tile)

        // Declared before assignment so the subscribe lambda can remove its own subscription from
        // disposables when it finishes.
        lateinit var disposable: Disposable
        // Rendering runs on the computation scheduler, while the completion step, which touches
        // requestedTiles and disposables, runs on the main thread.
        disposable = Observable.just(tile)
            .map { renderTile(it) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The empty provider list gives the request state no further modules, and the base
                // class receives the rendered drawable for this tile index.
                mapTileRequestCompleted(MapTileRequestState(tile, ArrayList<MapTileModuleProviderBase>(), this), it)
                requestedTiles.remove(tile)
                disposables.delete(disposable)
            }
        disposables.add(disposable)
    }

    /** Shifts left for a positive count and right for a negative one. */
    private fun Long.shiftBy(count: Int): Long = if (count >= 0) this shl count else this shr -count

    override fun clearTileCache() {
        // Cancelling pending renders keeps stale results out of the emptied cache, and clearing
        // requestedTiles lets those tiles be requested again.
        disposables.clear()
        requestedTiles.clear()
        super.clearTileCache()
    }

    private fun renderTile(tile: Long): Drawable {
        val zoom = MapTileIndex.getZoom(tile)
        val tileX = MapTileIndex.getX(tile)
        val tileY = MapTileIndex.getY(tile)
        val baseIconScale = ItemizedLootIconOverlay.scaleForZoom(zoom.toDouble())
        val bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // projected points are stored at zoom level 22 pixel scale
        val pointShift = 22 - zoom
        // Tile rectangle in zoom-22 pixels. Example: tileX 3, tileSize 256, zoom 20 gives left 768
        // shl 2 = 3072.
        val tileBounds = RectL(
            (tileX.toLong() * tileSize).shiftBy(pointShift),
            (tileY.toLong() * tileSize).shiftBy(pointShift),
            ((tileX + 1L) * tileSize).shiftBy(pointShift),
            ((tileY + 1L) * tileSize).shiftBy(pointShift)
        )

        for (iconOverlay in iconOverlays) {
            val iconDrawable =
                iconOverlay.drawable.constantState!!.newDrawable().mutate()
            val iconBounds = iconOverlay.getIconBounds(zoom)
            val tileBoundsWithPadding = RectL(tileBounds)
            // The negative inset grows the rectangle by half the icon size, scaled to zoom 22, so
            // points just outside the tile whose icons reach into it are still drawn.
            tileBoundsWithPadding.inset(
                (-iconBounds.width() / 2).toLong().shiftBy(pointShift),
                (-iconBounds.height() / 2).toLong().shiftBy(pointShift)
            )

            for (i in iconOverlay.projectedPoints.indices) {
                val pos = iconOverlay.projectedPoints[i]
                if (!tileBoundsWithPadding.contains(pos.x, pos.y)) {
                    continue
                }

                // Converts the point back to pixels at the tile's zoom, then makes it relative to
                // the tile's top-left corner. Example: x 3200 at shift 2 becomes 800, minus 768
                // gives 32.
                val localPos = PointL(pos.x.shiftBy(-pointShift), pos.y.shiftBy(-pointShift))
                    .apply { offset(-(tileX.toLong() * tileSize), -(tileY.toLong() * tileSize)) }

                // A second check in tile pixels with the same half-icon margin drops points that
                // passed the coarser shifted test.
                if (
                    localPos.x < -iconBounds.width() / 2 ||
                    localPos.x > tileSize + iconBounds.width() / 2 ||
                    localPos.y < -iconBounds.height() / 2 ||
                    localPos.y > tileSize + iconBounds.height() / 2
                ) {
                    continue
                }

                // Only NormalIconOverlayForTile icons scale with zoom, and every other overlay
                // keeps its bounds at 1.0.
                val iconScale = if (iconOverlay is NormalIconOverlayForTile) baseIconScale else 1.0

                // iconBounds are offsets from the point, so the icon is placed relative to
                // localPos and stretched by iconScale.
                iconDrawable.setBounds(
                    (localPos.x + iconBounds.left * iconScale).toInt(),
                    (localPos.y + iconBounds.top * iconScale).toInt(),
                    (localPos.x + iconBounds.right * iconScale).toInt(),
                    (localPos.y + iconBounds.bottom * iconScale).toInt()
                )
                iconDrawable.draw(canvas)
            }
        }

        return BitmapDrawable(context.resources, bitmap).current
    }
}

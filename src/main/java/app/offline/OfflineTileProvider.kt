/*
 * Builds the provider chain in the order the providers are added to mTileProviderList: the file
 * archive first, then an optional SQL cache, then an optional tile approximater fed from those
 * two, then an optional downloader. Only the archive provider is always present; each of the
 * others depends on sqlTileSource or the zoom range. When the requested max zoom is above the SQL
 * source's own limit, the tile cache is set up to pre-cache tiles at that lower zoom.
 */
package app.offline

import android.content.Context
import org.osmdroid.tileprovider.MapTileProviderArray
import org.osmdroid.tileprovider.modules.IArchiveFile
import org.osmdroid.tileprovider.modules.MapTileDownloader
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider
import org.osmdroid.tileprovider.modules.MapTileSqlCacheProvider
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck
import org.osmdroid.tileprovider.modules.SqlTileWriter
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver

class OfflineTileProvider(
    tileSource: XYTileSource,
    registerReceiver: SimpleRegisterReceiver,
    private val archive: ClassEntry,
    sqlTileSource: OfflineTileSource?,
    maxZoomLevel: Int,
    context: Context
) : MapTileProviderArray(tileSource, registerReceiver) {
    init {
        val fileArchive =
            MapTileFileArchiveProvider(registerReceiver, tileSource, arrayOf<IArchiveFile>(archive)).also {
                mTileProviderList.add(it)
            }
        val sqlCache = sqlTileSource
            ?.let { MapTileSqlCacheProvider(registerReceiver, it) }?.also {
                mTileProviderList.add(it)
            }
        // The approximater is added only when there is an SQL source, or when the archive source
        // stops below maxZoomLevel, so it can scale tiles down from its two inputs.
        if (sqlTileSource != null || tileSource.maximumZoomLevel < maxZoomLevel)
            TileApproximater(maxZoomLevel).also {
                it.addProvider(fileArchive)
                sqlCache?.let(it::addProvider)
            }.also {
                mTileProviderList.add(it)
            }
        val downloader = sqlTileSource
            ?.let { MapTileDownloader(it, SqlTileWriter(), NetworkAvailabliltyCheck(context)) }?.also {
                mTileProviderList.add(it)
            }
        if (sqlTileSource != null && maxZoomLevel > sqlTileSource.maximumZoomLevel) {
            // The computer maps visible areas down to the SQL source's max zoom, so the pre-cache
            // fetches those tiles. sqlCache and downloader are non-null here because sqlTileSource
            // is non-null.
            tileCache.protectedTileComputers.add(ZoomLimitedTileAreaComputer(sqlTileSource.maximumZoomLevel))
            tileCache.preCache.addProvider(sqlCache)
            tileCache.preCache.addProvider(downloader)
        }
        // Registers this provider so that its tiles are protected in the tile cache.
        if (sqlTileSource != null) tileCache.protectedTileContainers.add(this)
    }
}

/*
 * Rethrows every error it receives. For anything other than DownloadNotFoundException, it first
 * deletes the map's local file and has the downloader and map data source fetch config for the
 * map's download preference id.
 */
package app.mapdownload

import app.download.DownloadNotFoundException
import com.galvovel.izurvive.domain.model.MapData

class DownloadErrorHandler(
    private val owner: MapRepository,
    private val map: MapData,
) {

    suspend operator fun invoke(error: Throwable): Nothing {
        when (error) {
            is DownloadNotFoundException -> {
                throw error
            }

            else -> {
                owner.hashStore.getMapFile(map).delete()
                owner.downloader.fetchConfig(map.downloadPreferenceId)
                owner.mapDataSource.fetchConfig(map.downloadPreferenceId)
                throw error
            }
        }
    }
}

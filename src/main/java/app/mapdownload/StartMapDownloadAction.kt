/*
 * Starts a system DownloadManager download of a map into the app's external files directory, then
 * relays the given status flow to the collector. It first deletes any existing map file and
 * resolves the URL. It then enqueues a request with notification title and summary and stores the
 * returned download id in preferences under the map's download preference id.
 */
package app.mapdownload

import android.app.DownloadManager
import android.net.Uri
import log.AppLog
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class StartMapDownloadAction(
    private val owner: MapRepository,
    private val versionId: Long,
    private val statusFlow: Flow<Any?>,
) {
    suspend operator fun invoke(
        map: MapData,
        collector: FlowCollector<Any?>,
    ) {
        val mapFile = owner.hashStore.getMapFile(map)
        mapFile.delete()

        owner.downloader.fetchConfig(map.downloadPreferenceId)

        // The cached version's backup URL is used when that version and URL are present; otherwise
        // the map's own URL is used.
        val downloadUrl =
            owner.bundleCache.findVersion(versionId)?.backupUrl ?: map.downloadUrl
        val mapDownloader = owner.mapDataSource
        val downloadPreferenceId = map.downloadPreferenceId
        val destFile = owner.hashStore.getMapFile(map)

        val scope = owner.scope
        val context = scope.context
        val title = context.getString(
            R.string.map_download_system_notification_title,
            map.name,
        )
        val summary = context.getString(
            R.string.map_download_system_notification_summary,
            map.name,
        )

        AppLog.info("Start map download for $downloadPreferenceId")
        val statusQuery = mapDownloader.statusQuery
        val downloadContext = statusQuery.context
        val externalFilesDir = downloadContext.getExternalFilesDir(null)!!
        // The request names only a file inside the external files directory, so a destination in
        // any other directory throws IllegalArgumentException before anything is enqueued.
        require(destFile.parentFile == externalFilesDir) {
            "Cannot download file to directory ${destFile.parentFile}"
        }
        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            setTitle(title)
            setDescription(summary)
            setDestinationInExternalFilesDir(downloadContext, null, destFile.name)
        }
        val downloadId = statusQuery.downloadManager.enqueue(request)
        mapDownloader.prefs.edit().putLong(downloadPreferenceId, downloadId).apply()
        // Status is relayed only after the download id has been saved.
        collector.emitAll(statusFlow)
    }

}

/*
 * Holds the stores and sources for maps, runs its own coroutine scope, and turns download progress
 * into MapStatus values. buildDownloadFlow maps each update from the source, drops repeated values
 * and times out after 30 seconds of silence. On any upstream error, the timeout included, it emits
 * the result of resolveStatus, which reports the map as available or throws on a hash mismatch.
 * The later onStart runs first, so markQueued is called before markStarted, and both run before
 * any update is collected.
 */
package app.mapdownload

import app.api.MapApi
import app.bundles.BundleCache
import app.hashing.HashChecker
import app.hashstore.MapHashStore
import app.logging.Logger
import app.mapfiles.DownloadPreferencesRepository
import app.mapfiles.MapDataProvider
import app.mapfiles.MapDownloadSource
import app.mapfiles.MapDownloader
import app.maps.MapDataSource
import app.maps.MapStore
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.seconds

class MapRepository(
    val mapStore: MapStore,
    val hashStore: MapHashStore,
    val bundleCache: BundleCache,
    val downloader: MapDownloader,
    val mapDataSource: MapDataProvider,
    val variationSource: MapDataSource,
    val downloadPrefs: DownloadPreferencesRepository,
    mapApi: MapApi,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * The SupervisorJob keeps a failed child, such as a deleteMap launched from
     * BackgroundTaskCoroutine, from cancelling its siblings or the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    val hashChecker = HashChecker(mapApi, bundleCache)

    /**
     * Compares the hash of the downloaded map with the one reported by the API.
     * Returns the map as available (up to date or unknown version), or throws when the hashes differ.
     */
    suspend fun resolveStatus(group: MapData): MapStatus {
        val id = group.variationId
        // The when has no else branch, so it compiles only while these three classes are all the
        // subtypes of HashResult.
        return when (val result = hashChecker.check(group, null, null)) {
            is HashMatch -> {
                Logger.d("Hash-check match for map %s actual=api= %s", id, result.hash)
                // The downloaded and API hashes are equal, so the one hash is kept with the
                // UpToDate version.
                MapStatus.Available(MapStatus.Available.Version.UpToDate, result.hash)
            }
            is HashUnknown -> {
                Logger.d("Hash-check unknown for map %s actual= %s", id, result.actualHash)
                // There is no API hash to compare with, so the local hash is kept and the version
                // is marked Unknown.
                MapStatus.Available(MapStatus.Available.Version.Unknown, result.actualHash)
            }
            is HashMismatch -> {
                Logger.w("Hash-check no-match for map %s actual= %s api= %s",
                    id, result.actualHash, result.apiHash)
                // When this is called from buildDownloadFlow's catch, the exception is not caught
                // again and reaches the flow's collector.
                throw RuntimeException("Hashes do not match")
            }
        }
    }

    /**
     * Builds the status flow for downloading a map; it fails when no status arrives within 30 seconds.
     */
    @OptIn(FlowPreview::class)
    fun buildDownloadFlow(url: MapDownloadSource, group: MapData): Flow<MapStatus> =
        url.findFlow(group.downloadPreferenceId)
            .map { it.toMapsAdapter() }
            .distinctUntilChanged()
            .timeout(30.seconds)
            .onStart { url.markStarted(group) }
            .onStart { url.markQueued(group) }
            .catch { emit(resolveStatus(group)) }
}

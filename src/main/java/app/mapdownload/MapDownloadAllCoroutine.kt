/*
 * Loads every cached map, resolves its variation and builds one status flow per map, then merges
 * these flows and writes each MapState into the repository as it arrives. A map whose file exists
 * and which is custom, or whose stored completion value maps to FlowAdapter.source, gets a fixed
 * Available state. Any other map observes the custom-icons status and falls back to the download
 * status when the download is not found.
 */
package app.mapdownload

import app.download.FlowAdapter
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

internal class MapDownloadAllCoroutine(private val repository: MapRepository) {
    suspend fun downloadAll() {
        val customIcons = repository.customIcons
        val downloadCompleted = repository.downloadCompleted
        val cachedMaps = repository.bundleCache.state.loadAll()
        // Selected ids are reported before any status flow starts.
        repository.controller.stateFlow.onMapSelected(cachedMaps.map { it.variationId })

        cachedMaps.map { it.copy(variation = repository.variationSource.resolve(it)) }
            .map { d ->
                // A map whose file is present counts as available when it is custom or its download completed.
                d.file?.takeIf { it.exists() }?.let {
                    // -1L is what is read when no completion value is stored for this preference
                    // id.
                    if (customIcons.isCustom(d.downloadPreferenceId) ||
                        downloadCompleted.statusMapper.map(
                            downloadCompleted.preferences.getLong(d.downloadPreferenceId, -1L)
                        ) == FlowAdapter.source
                    ) {
                        return@map flowOf(
                            MapState(d, MapStatus.Available(MapStatus.Available.Version.Unknown, null))
                        )
                    }
                }
                val customStatus = repository.statusFlow(customIcons, d)
                val downloadStatus = repository.statusFlow(downloadCompleted, d)
                // Each catch also sees errors thrown by the catch blocks above it, so a failing
                // fallback still reaches onStatusError and then the emitter. The fallback runs
                // outside flowOn, in the collector's context.
                customStatus.flowOn(repository.dispatcher)
                    .catch { MapDownloadFlowCoroutine().retryOnNotFound(this, it, downloadStatus) }
                    .catch { repository.onStatusError(d, it) }
                    .catch { DownloadErrorEmitter().emitError(this, it) }
                    .map { MapState(d, it) }
            }
            .merge()
            .collect { repository.updateState(it) }
    }
}

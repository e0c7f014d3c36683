package app.map2

import app.flow2.Success
import app.map3.MapVersionRepository
import app.mapdownload.HashMatch
import app.mapdownload.HashMismatch
import app.mapdownload.HashUnknown
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.domain.model.MapVersion
import kotlinx.coroutines.flow.first
import log.AppLog

/**
 * Hash-check for installed maps. Loads the published variation list (fetched again once the cached
 * one is older than [MapVersionRepository.CACHE_DURATION_MS], otherwise the cached list is reused),
 * compares the hash of every available map against its variation's hash and writes the resulting
 * version status into the state source. Stops without changes when the list could not be loaded.
 */
internal suspend fun MapHashChecker.checkMaps() {
    // A fresh fetch happens only once the last fetch is older than the cache duration.
    val fetch = if (System.currentTimeMillis() - repository.lastFetchMillis > MapVersionRepository.CACHE_DURATION_MS) {
        repository.fetchVariations()
    } else {
        Success(repository.state.value)
    }
    if (fetch !is Success) return
    @Suppress("UNCHECKED_CAST")
    val variations = fetch.value as List<MapVersion>
    // A single snapshot of the states is used; later emissions are not seen in this pass.
    val installed = stateSource.states().first()
        .filter { it.status is MapStatus.Available }
    installed.map { state ->
        val published = variations.firstOrNull { state.map.variationId == it.variationId }
        if (published != null && state.status is MapStatus.Available) {
            val result = hashChecker.checkHash(
                mapId = state.map,
                actualHash = (state.status as MapStatus.Available).hash,
                apiHash = published.mapHash,
            )
            val newStatus = when (result) {
                is HashMatch -> {
                    AppLog.logger.info("Hash-check match for map %s actual=api= %s", state.map.variationId, result.hash)
                    MapStatus.Available(MapStatus.Available.Version.UpToDate, result.hash)
                }
                is HashMismatch -> {
                    AppLog.logger.warn("Hash-check no-match for map %s actual= %s api= %s", state.map.variationId, result.actualHash, result.apiHash)
                    // The installed hash is stored, not the published one, so the status still
                    // describes the installed map.
                    MapStatus.Available(MapStatus.Available.Version.NotUpToDate, result.actualHash)
                }
                is HashUnknown -> {
                    AppLog.logger.info("Hash-check unknown for map %s actual= %s", state.map.variationId, result.actualHash)
                    MapStatus.Available(MapStatus.Available.Version.Unknown, result.actualHash)
                }
            }
            // One update per matched map; a thrown exception leaves the remaining maps unchanged.
            stateSource.update(MapState(state.map, newStatus))
        }
    }
}

/*
 * Compares Available maps with the versions loaded from MapVersionRepository. refreshMapVersions
 * loads those versions and reads one snapshot of the managed map states. For each Available map
 * that has a matching version entry, it runs a hash check and writes the resulting Available
 * status back. observeUpdatesAvailable reflects those writes as a boolean flow. Both run on the
 * injected IO dispatcher.
 */
package com.galvovel.izurvive.domain.interactor.map.version

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.file.md5.MD5FileService
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import com.galvovel.izurvive.domain.interactor.map.file.MapHashCheck
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

import timber.log.Timber

class MapVersionInteractor(
    private val mapVersionRepository: MapVersionRepository,
    private val mapStatusRepository: MapStatusRepository,
    md5FileService: MD5FileService,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val hashCheck = MapHashCheck(md5FileService, mapVersionRepository)

    /**
     * Emits true while at least one Available map is marked NotUpToDate, and emits again only when
     * that answer flips.
     */
    fun observeUpdatesAvailable(): Flow<Boolean> {
        return mapStatusRepository.getManagedMaps().asFlow()
            .map { statuses ->
                statuses.any { mapState ->
                    mapState.status is MapStatus.Available &&
                            mapState.status.version == MapStatus.Available.Version.NotUpToDate
                }
            }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)
    }

    suspend fun refreshMapVersions() = withContext(ioDispatcher) {
        // Any non-Success load result ends the refresh quietly and leaves the stored statuses
        // untouched.
        val mapVersions =
            (mapVersionRepository.loadMapVersions() as? Result.Success)?.data ?: return@withContext
        // Only the first emitted list is used. If the stream completes without one, firstOrError
        // errors and await throws out of the refresh.
        val statuses =
            mapStatusRepository.getManagedMaps().firstOrError().await()

        statuses
            .filter { it.status is MapStatus.Available }
            .forEach { mapState ->
                val mapVersion = mapVersions.find { it.variationId.toString() == mapState.map.uid } ?: return@forEach
                val status = mapState.status as? MapStatus.Available ?: return@forEach
                // Match marks the map UpToDate, NoMatch marks it NotUpToDate and Unknown marks it
                // Unknown. NoMatch and Unknown store actualHash rather than apiHash.
                val newStatus =
                    when (
                        val result2 = hashCheck.checkHash(
                            mapState.map,
                            status.hash,
                            mapVersion.mapHash
                        ).await()
                    ) {
                        is MapHashCheck.HashCheckResult.Match -> {
                            Timber.i("Hash-check match for map %s actual=api= %s", mapState.map.uid, result2.hash)
                            MapStatus.Available(MapStatus.Available.Version.UpToDate, result2.hash)
                        }

                        is MapHashCheck.HashCheckResult.NoMatch -> {
                            Timber.w("Hash-check no-match for map %s actual= %s api= %s", mapState.map.uid, result2.actualHash, result2.apiHash)
                            MapStatus.Available(MapStatus.Available.Version.NotUpToDate, result2.actualHash)
                        }

                        is MapHashCheck.HashCheckResult.Unknown -> {
                            Timber.i("Hash-check unknown for map %s actual= %s", mapState.map.uid, result2.actualHash)
                            MapStatus.Available(MapStatus.Available.Version.Unknown, result2.actualHash)
                        }
                    }

                // Maps are checked and written one after another, because each await suspends
                // before the next map starts. A thrown error skips the remaining maps.
                mapStatusRepository.updateMapState(MapState(mapState.map, newStatus))
            }
    }
}

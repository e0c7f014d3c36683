package com.galvovel.izurvive.data.map.version

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.domain.model.MapVersion
import java.util.concurrent.TimeUnit

/**
 * The [MapVersionRepository] is responsible for loading map versions from remote (ginfo API).
 */
class MapVersionRepository(
    private val ginfoApiService: GinfoApiService,
    private val resultMapper: JsonApiResultMapper,
) {
    companion object {
        private val cacheDurationMillis = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Starting at 0 makes the first call always count as stale, so it fetches from remote.
     */
    private var lastFetchTimeMillis: Long = 0

    var mapVersions: List<MapVersion> = emptyList()
        private set

    /**
     * Loads map versions, either from memory or remote depending on the freshness of the latest load.
     */
    suspend fun loadMapVersions(): Result<List<MapVersion>> {
        // Strictly greater than one hour (3,600,000 ms): a call exactly 3,600,000 ms after the
        // last fetch is still served from memory.
        val isStale = (System.currentTimeMillis() - lastFetchTimeMillis) > cacheDurationMillis
        if (isStale) {
            return fetchRemoteMapVersions()
        }
        return Result.Success(mapVersions)
    }

    private suspend fun fetchRemoteMapVersions(): Result<List<MapVersion>> {
        val result = resultMapper.safeMapToResultWith(
            { ginfoApiService.getCurrentMap() },
            { it.maps }
        )
        // Only a success replaces the list and resets the timestamp. A failure keeps the previous
        // list and stays stale, so the next call retries.
        if (result is Result.Success) {
            mapVersions = result.data
            lastFetchTimeMillis = System.currentTimeMillis()
        }
        return result
    }
}

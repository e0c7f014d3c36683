/*
 * Holds the map versions last loaded from the API in a shared state flow and looks entries up by
 * variation id. fetchVariations fills that flow and records the time, so findVariation sees an
 * empty list until a fetch has succeeded.
 */
package app.map3

import auth.ApiService
import com.galvovel.izurvive.domain.model.MapVersion
import app.flow2.MarkerResult
import app.flow2.Success
import app.group.DtoMapper
import kotlinx.coroutines.flow.MutableStateFlow
import network.ApiScope
import java.util.concurrent.TimeUnit

class MapVersionRepository(
    @JvmField val api: ApiService,
    @JvmField val dataSource: ApiScope,
) {
    @JvmField
    var lastFetchMillis: Long = 0L

    @JvmField
    val state = MutableStateFlow<List<MapVersion>>(emptyList())

    companion object {
        @JvmField
        val CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Linear search that returns the first entry with a matching variation id, or null if none
     * matches.
     */
    fun findVariation(variationId: Long): MapVersion? = state.value.find { it.variationId == variationId }

    suspend fun fetchVariations(): MarkerResult<List<MapVersion>> {
        val result =
            dataSource.fetch(
                {
                    api.getMapVersions()
                },
                DtoMapper { dto ->
                    dto.let { MapVersion(it.id, it.name, it.version, it.width, it.height) }
                },
            )

        if (result is Success) {
            // Only update state on Success
            state.value = result.value
            // This is set only on success, so it marks the last successful fetch; a failed result
            // keeps both the old list and the old time.
            lastFetchMillis = System.currentTimeMillis()
        }
        return result
    }
}

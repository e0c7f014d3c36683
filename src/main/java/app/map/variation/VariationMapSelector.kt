package app.map.variation

import androidx.appcompat.app.t0_2
import app.flow.MapStateController
import app.map.SuspendTask
import com.galvovel.izurvive.domain.model.MapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import storage.StorageWrapper

internal class VariationMapSelector(
    private val deps: t0_2
) {

    /**
     * Maps each variation id to the map of the first map state with that variation id,
     * or null if the id is null or no state matches.
     */
    fun selectedVariationMap(variationIds: Flow<Long?>): Flow<MapData?> =
        variationIds.map { variationId ->
            if (variationId == null) {
                // A null id emits null without reading states. Otherwise only the current states
                // are read for each id, so later state changes don't re-emit.
                null
            } else {
                (deps.d as MapStateController).observeStates().first()
                    ?.firstOrNull { it.map.variationId == variationId }
                    ?.map
            }
        }

    /** Persists each received variation id on the storage's coroutine context. */
    fun storeSelectedVariationIds(variationIds: Flow<Long?>): Flow<Unit> =
        variationIds.map { variationId ->
            val storage = (deps.c as StorageWrapper).storage
            // Null ids are stored too. Each emission waits until its store finishes.
            withContext(storage.store, SuspendTask(8, variationId, storage, null))
        }
}

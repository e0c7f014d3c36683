/*
 * Keeps a replaying shared flow of states and exposes it through a MapDownloadFlowCoroutine
 * transform. It also starts an IconSyncTask in the holder's scope whenever a map is chosen.
 */
package app.flow

import app.download.IconSyncTask
import app.mapdownload.MapDownloadFlowCoroutine
import com.galvovel.izurvive.domain.model.MapState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class MapStateController(val viewModel: FlowHolder) {

    /**
     * transformLatest cancels the MapDownloadFlowCoroutine block still running for an older value
     * as soon as a new one arrives, so only the newest state is worked through.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeStates(): Flow<Any?> =
        stateFlow.transformLatest(MapDownloadFlowCoroutine(null, this, 3))

    fun onMapSelected(map: MapState) {
        val viewModel = this.viewModel
        // launch returns at once; the task runs later in the holder's scope and is tied to that
        // scope's lifetime.
        viewModel.viewModelScope.launch(block = IconSyncTask(3, viewModel, map, null))
    }

    /**
     * replay = 1 lets a collector that starts observeStates late still receive the most recent
     * value.
     */
    val stateFlow: MutableSharedFlow<Any?> = MutableSharedFlow(replay = 1)
}

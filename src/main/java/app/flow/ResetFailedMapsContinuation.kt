/*
 * Holds the holder's scheduler mutex for the whole pass, so other code using that lock cannot
 * interleave between reading the snapshot and emitting the corrected states.
 */
package app.flow

import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

// Re-emits every map whose download failed as plainly not available.
suspend fun resetFailedMaps(viewModel: FlowHolder) {
    viewModel.scheduler.withLock {
        // first() suspends until stateFlow has a value and then walks that single snapshot only.
        for (state in viewModel.stateFlow.first()) {
            if (state.status is MapStatus.NotAvailable &&
                (state.status as MapStatus.NotAvailable).reason is MapStatus.NotAvailable.Reason.DownloadFailed
            ) {
                viewModel.buffer.emit(
                    state.copy(
                        status = MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.None),
                    ),
                )
            }
        }
    }
}

/*
 * Emits exactly one NotAvailable status per call, so a catch operator that uses it ends the flow
 * with that status.
 */
package app.mapdownload

import app.download.DownloadNotFoundException
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.FlowCollector

/** Turns a failed status lookup into a NotAvailable status. */
internal class DownloadErrorEmitter {
    suspend fun emitError(collector: FlowCollector<MapStatus>, error: Throwable) {
        // DownloadNotFoundException yields Reason.None and drops the error; every other Throwable
        // is kept inside DownloadFailed.
        if (error is DownloadNotFoundException) {
            collector.emit(MapStatus.NotAvailable(reason = MapStatus.NotAvailable.Reason.None))
        } else {
            collector.emit(MapStatus.NotAvailable(reason = MapStatus.NotAvailable.Reason.DownloadFailed(error)))
        }
    }
}

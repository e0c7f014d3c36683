/*
 * Logs a failed map download as a warning with the throwable and the map's variation id. It then
 * emits NotAvailable with a DownloadFailed reason that wraps the same error.
 */
package app.mapdownload

import log.AppLog
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapStatus
import kotlinx.coroutines.flow.FlowCollector

class DownloadFailureEmitter(
    private val map: MapData,
) {

    suspend operator fun invoke(
        collector: FlowCollector<MapStatus>,
        error: Throwable,
    ) {
        AppLog.warnWithThrowable(
            error,
            "Download for map %s failed due to: %s",
            map.variationId,
            error.localizedMessage,
        )
        val statusValue = MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.DownloadFailed(error))
        collector.emit(statusValue)
    }
}

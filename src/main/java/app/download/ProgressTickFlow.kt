/*
 * Emits the download status queried for the fixed byte count once when collected. When polling is
 * off, the flow then completes; otherwise it keeps emitting a fresh status every second for as
 * long as the collector stays active.
 */
package app.download

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

internal class ProgressTickFlow(
    private val progressSource: DownloadStatusQuery,
    private val downloadedBytes: Long,
    private val polling: Boolean
) : Flow<DownloadFailedEvent?> {

    override suspend fun collect(collector: FlowCollector<DownloadFailedEvent?>) {
        collector.emit(progressSource.queryStatus(downloadedBytes))
        if (polling) {
            // Re-query the status once per second until the collector is cancelled
            while (true) {
                delay(1.seconds)
                collector.emit(progressSource.queryStatus(downloadedBytes))
            }
        }
    }
}

/*
 * Turns each incoming Intent into a fresh status lookup for the stored download id, ignoring the
 * Intent's contents, and emits the result downstream.
 */
package app.download

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class DownloadStatusMapper(
    private val downstream: FlowCollector<DownloadFailedEvent>,
    private val statusQuery: DownloadStatusQuery,
    private val downloadId: Long,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        downstream.emit(statusQuery.queryStatus(downloadId))
    }
}

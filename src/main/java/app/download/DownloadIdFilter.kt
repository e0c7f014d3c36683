/*
 * Passes intents on to the wrapped collector only when they carry the expected download id,
 * dropping every other intent.
 */
package app.download

import android.app.DownloadManager.EXTRA_DOWNLOAD_ID
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadIdFilter(
    private val collector: FlowCollector<Intent>,
    private val downloadId: Long
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        // An intent without the extra reads as -1 here.
        if (value.getLongExtra(EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
            collector.emit(value)
        }
    }
}

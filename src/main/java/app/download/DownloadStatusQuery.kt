/*
 * Looks up one download by id in the system DownloadManager and condenses its row into a
 * DownloadFailedEvent. A null or empty cursor yields DownloadFailed. Status codes 1, 2 and 4 yield
 * RunningState with fractional progress, and 8 yields DownloadCompleted. Any other code yields
 * DownloadError carrying the row's reason column.
 */
package app.download

import android.app.DownloadManager
import android.content.Context

class DownloadStatusQuery(
    val context: Context,
) {

    val downloadManager: DownloadManager =
        context.getSystemService("download") as DownloadManager

    fun queryStatus(id: Long): DownloadFailedEvent {
        val query = DownloadManager.Query()
        query.setFilterById(id)

        val cursor = downloadManager.query(query)

        return if (cursor == null) {
            DownloadFailed
        } else if (cursor.count == 0) {
            cursor.close()
            DownloadFailed
        } else {
            cursor.moveToFirst()

            val status = cursor.getInt(cursor.getColumnIndexOrThrow("status"))

            val result = when (status) {
                // Progress is the byte ratio as a Double, so 50 of 200 bytes gives 0.25.
                1, 2, 4 -> {
                    cursor.let {
                        val bytesDownloaded = it.getLong(it.getColumnIndexOrThrow("bytes_so_far"))
                        val totalBytes = it.getLong(it.getColumnIndexOrThrow("total_size"))
                        RunningState(
                            progress = bytesDownloaded.toDouble() / totalBytes.toDouble()
                        )
                    }
                }

                8 -> DownloadCompleted

                else -> {
                    val reason = cursor.getInt(cursor.getColumnIndexOrThrow("reason"))
                    DownloadError(reason)
                }
            }

            // The cursor is closed here and on the empty-cursor branch; the null branch has
            // nothing to close.
            cursor.close()
            result
        }
    }
}

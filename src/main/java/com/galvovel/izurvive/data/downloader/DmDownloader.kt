/*
 * Wraps Android's DownloadManager. It queues downloads into the app's external files directory,
 * removes them and reports their state by querying the system with the numeric id. getStatus turns
 * one cursor row into the private DownloadResult type. observeProgress builds on getStatus a
 * stream of progress fractions that polls every two seconds and also listens for the system's
 * completion broadcast. That stream completes on success and errors on failure or when the
 * download is missing.
 */
package com.galvovel.izurvive.data.downloader

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import com.galvovel.izurvive.util.RxBroadcast
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Silences the lint check on passing getColumnIndex results, which can be -1, straight into the
 * cursor getters in getStatus.
 */
@SuppressLint("Range")
class DmDownloader(private val context: Context) {

    private val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun enqueue(
            url: String,
            file: File,
            title: String,
            description: String
    ): Single<Long> {
        // The directory check and the enqueue run only when the Single is subscribed, not when
        // this method is called.
        return Single.fromCallable {
            // The request below places the file by name alone in the external files directory, so
            // only files directly in that directory are accepted; File equality compares paths.
            if (file.parentFile != getDownloadDirectory()) {
                throw IllegalArgumentException(
                        "Cannot download file to directory${file.parentFile}"
                )
            }

            val request = DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(description)
                    .setDestinationInExternalFilesDir(
                            context,
                            null,
                            file.name
                    )

            // Emits the system's numeric download id, which DmDownloadManager stores under the
            // caller's string id.
            downloadManager.enqueue(request)
        }
    }

    fun remove(downloadId: Long) {
        downloadManager.remove(downloadId)
    }

    fun isSuccessful(downloadId: Long): Boolean = getStatus(downloadId) is DownloadResult.Successful

    fun observeProgress(downloadId: Long): Observable<Double> {
        // The status is read once to pick the stream: NotFound and Failed error at once,
        // Successful completes with no item, and Running switches to polling plus the broadcast.
        return Observable
                .fromCallable { getStatus(downloadId) }
                .flatMap<Double> { status ->
                    when (status) {
                        is DownloadResult.NotFound -> Observable.error(
                                NoDownloadException("No download found for INTERNAL id $downloadId")
                        )
                        is DownloadResult.Failed -> Observable.error(
                                RuntimeException("Download failed due to ${status.reason}")
                        )
                        is DownloadResult.Successful -> Observable.empty()
                        is DownloadResult.Running -> {

                            // Ends the polling below once the system reports this download as complete
                            val completeObservable = RxBroadcast
                                    .observeIntents(
                                            context,
                                            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                                    )
                                    .filter { intent ->
                                        intent.getLongExtra(
                                                DownloadManager.EXTRA_DOWNLOAD_ID,
                                                -1L
                                        ) == downloadId
                                    }
                                    .map(Intent::getAction)
                                    .filter { it == DownloadManager.ACTION_DOWNLOAD_COMPLETE }
                                    .flatMapSingle {
                                        // The broadcast alone does not say whether the download
                                        // succeeded, so the status is read again; a failure
                                        // becomes an error through throwIfFailed, and a success
                                        // ends the stream through takeUntil.
                                        Single.fromCallable { getStatus(downloadId) }
                                    }
                                    .map(::throwIfFailed)

                            // Polls every 2 seconds, starting immediately. Polling ends at the
                            // first non-running status, and the status already read is emitted first.
                            Observable.interval(0, 2, TimeUnit.SECONDS)
                                    .flatMapSingle {
                                        // Each tick queries the system again; for example, 500 of
                                        // 1000 bytes gives Running(0.5), so 0.5 is emitted.
                                        Single.fromCallable { getStatus(downloadId) }
                                    }
                                    .map(::throwIfFailed)
                                    .takeWhile { it is DownloadResult.Running }
                                    .ofType(DownloadResult.Running::class.java)
                                    .startWith(status)
                                    .map { it.progress }
                                    .takeUntil(completeObservable)
                        }
                    }
                }
    }

    /** Throws for a failed or missing download; any other status is returned as it is. */
    private fun throwIfFailed(status: DownloadResult): DownloadResult = when (status) {
        is DownloadResult.Failed -> throw RuntimeException("Download failed due to ${status.reason}")
        is DownloadResult.NotFound -> throw RuntimeException("Download failed because it was not found")
        else -> status
    }

    /**
     * Queries one row by id. PENDING, RUNNING and PAUSED all count as Running, and FAILED or any
     * unlisted status becomes Failed with the row's reason code.
     */
    private fun getStatus(downloadId: Long): DownloadResult {
        val cursor: Cursor? = downloadManager.query(
                DownloadManager.Query().apply { setFilterById(downloadId) }
        )

        val status: DownloadResult = when {
            // A null or empty cursor means the system has no such download, for example after
            // remove or for the id -1.
            cursor == null -> DownloadResult.NotFound
            cursor.count == 0 -> DownloadResult.NotFound
            else -> {
                cursor.moveToFirst()
                when (val remoteStatus =
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_PENDING,
                    DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PAUSED -> {
                        val bytesDownloadedSoFar =
                                cursor.getLong(
                                        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                                ).toDouble()
                        val totalSize =
                                cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                        // Progress is a fraction of the total size: 250 of 1000 bytes gives 0.25.
                        DownloadResult.Running(progress = bytesDownloadedSoFar / totalSize.toDouble())
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadResult.Successful
                    DownloadManager.STATUS_FAILED -> {
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        DownloadResult.Failed(reason = reason)
                    }
                    else -> {
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        DownloadResult.Failed(reason = reason)
                    }
                }
            }
        }

        // Closed only after every value has been read into status; the safe call covers the
        // null-cursor case.
        cursor?.close()
        return status
    }

    /**
     * Throws NullPointerException when the system returns no external files directory.
     */
    private fun getDownloadDirectory(): File = context.getExternalFilesDir(null)!!

    /**
     * Result of one status query; Failed keeps the system's reason code.
     */
    private sealed class DownloadResult {
        data class Running(val progress: Double) : DownloadResult()
        object Successful : DownloadResult()
        data class Failed(val reason: Int?) : DownloadResult()
        object NotFound : DownloadResult()
    }
}

/*
 * Downloads a URL into a file and emits the fraction written so far as a Double after each chunk.
 * Collecting the flow runs the whole transfer: the request executes synchronously on the
 * collecting coroutine, the destination is overwritten, and both streams are closed however the
 * copy loop ends. A non-success response becomes an IOException, and an IO error whose cause is a
 * no-space errno becomes a DownloadException.
 */
package app.download

import android.system.ErrnoException
import android.system.OsConstants
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Suppress("EXPERIMENTAL_API_USAGE")
internal class FileDownloadFlow(
    private val url: String,
    private val network: ConfigWithSource,
    private val destination: File
) : Flow<Double> {

    @Suppress("EXPERIMENTAL_API_USAGE")
    override suspend fun collect(collector: FlowCollector<Double>) {
        try {
            val request = Request.Builder()
                .url(url)
                .build()

            val response = network.config.newCall(request).execute()

            if (!response.isSuccessful) {
                response.close()
                throw IOException()
            }
            val body = response.body!!
            val length = body.contentLength()
            val inputStream = body.source()
            // Passing false truncates any existing file instead of appending to it.
            val outputStream = FileOutputStream(destination, false)
            val output = outputStream.sink().buffer()

            val bufferSize = 32 * 1024
            try {
                var bytesRead: Long
                var totalRead = 0L
                // Each pass moves up to 32 KiB from the response into the sink's buffer, and emit
                // writes it out to the file before progress is reported.
                while (inputStream.read(output.buffer, bufferSize.toLong()).also { bytesRead = it } != -1L) {
                    output.emit()
                    totalRead += bytesRead
                    // Example: after 65536 of 131072 bytes the ratio is 0.5; a NaN ratio is
                    // reported as -1.0.
                    val progress = (totalRead.toDouble()) / length
                    val progressValid = if (progress.isNaN()) -1.0 else progress
                    collector.emit(progressValid)
                }
                output.flush()
            } finally {
                output.close()
                inputStream.close()
            }
        } catch (ex: IOException) {
            // A full device is reported as a DownloadException, any other IO error is rethrown as is
            val cause = ex.cause
            if(cause is ErrnoException) {
                if(cause.errno == OsConstants.ENOSPC) {
                    throw DownloadException(ex.message ?: "")
                }
            }
            throw ex
        }
    }
}

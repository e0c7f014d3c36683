/*
 * Streams a URL's body into a file with OkHttp and emits progress as a fraction of the content
 * length, with -1.0 before the request. The call blocks on the subscribing thread, and
 * throttleFirst passes at most one value per second.
 */
package com.galvovel.izurvive.data.downloader

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class OkHttpDownloader(
    private val okHttpClient: OkHttpClient
) {

    fun download(url: String, file: File): Observable<Double> {
        // throttleFirst can drop the last fraction if it falls within a second of the previous
        // one, but completion still passes.
        return Observable.create<Double> { writeResponseToFile(url, file, it) }
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
    }

    private fun writeResponseToFile(
        url: String,
        file: File,
        emitter: ObservableEmitter<Double>
    ) {
        val fileRequest = Request.Builder().url(url).build()
        var bytesCopied = 0L
        var response: Response? = null
        var sink: BufferedSink? = null
        // -1.0 marks a download that has started but has no bytes yet.
        emitter.onNext(-1.0)
        try {
            response = okHttpClient.newCall(fileRequest).execute()
            if (!response.isSuccessful) throw IOException()
            // For example, 16384 bytes copied of 65536 gives 0.25. An unknown length is -1, which
            // makes the ratios negative.
            val contentLength = response.body!!.contentLength()
            val source = response.body!!.source()
            sink = file.sink().buffer()
            val sinkBuffer = sink.buffer
            var bytesRead: Long
            val bufferSize = 32 * 1024L
            // Each pass reads up to 32 KiB straight into the sink's buffer, and emit writes it to
            // the file, which keeps memory bounded.
            while (source.read(sinkBuffer, bufferSize).also { bytesRead = it } != -1L) {
                sink.emit()
                bytesCopied += bytesRead
                emitter.onNext(bytesCopied.toDouble() / contentLength)
            }
            sink.flush()
            sink.close()
            source.close()
            emitter.onComplete()
        } catch (e: IOException) {
            // A removed download stops here with no one left to tell, which is no error.
            emitter.tryOnError(e)
        } finally {
            // runCatching stops a failing second close from hiding the first outcome, and closing
            // the response releases the connection.
            runCatching { sink?.close() }
            response?.close()
        }
    }
}

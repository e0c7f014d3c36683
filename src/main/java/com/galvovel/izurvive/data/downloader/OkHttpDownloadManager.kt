/*
 * Starts each download at most once per id, keeps its shared progress stream and its connection
 * handle in concurrent maps, and marks finished ids with a boolean flag in SharedPreferences.
 * enqueue leads to startDownload, which builds a replayed stream, stores it and subscribes to it,
 * so the transfer runs on the io scheduler even with no observer. observeProgress returns the live
 * stream if there is one. Otherwise it returns an empty stream for a flagged success and an error
 * for anything else. remove disposes the connection, drops the stream and clears the flag.
 */
package com.galvovel.izurvive.data.downloader

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class OkHttpDownloadManager(
    private val downloader: OkHttpDownloader,
    private val sharedPreferences: SharedPreferences
) : Downloader {

    /**
     * Holds only downloads still running: entries leave through doFinally when the stream ends or
     * through cancelDownload.
     */
    private val downloads = ConcurrentHashMap<String, Observable<Double>>()
    /**
     * Connection handles from autoConnect, which cancelDownload disposes to stop the upstream
     * transfer.
     */
    private val disposables = ConcurrentHashMap<String, Disposable>()

    override fun enqueue(id: String, url: String, file: File, title: String, description: String): Completable {
        // fromCallable defers the start until the Completable is subscribed.
        return Completable.fromCallable { startDownload(id, url, file) }
    }

    /**
     * The flag key is the id plus "_custom", the same key saveId and removeId use.
     */
    override fun isSuccessful(id: String): Boolean = sharedPreferences.getBoolean(id + "_custom", false)

    /**
     * Wrapping the id in a Single delays the map lookup until subscription, so callers see the
     * state at that moment.
     */
    override fun observeProgress(id: String): Observable<Double> = Single.just(id)
        .flatMapObservable { resolveDownload(id, it) }

    override fun remove(id: String): Completable = Completable.fromCallable { cancelDownload(id) }

    private fun startDownload(id: String, url: String, file: File) {
        if (!downloads.containsKey(id)) {
            // replay(1) hands late observers the latest progress value at once, and autoConnect(1)
            // connects on the first subscriber and stores the connection handle for
            // cancelDownload.
            val download = downloader.download(url, file)
                .doOnComplete { onDownloadComplete(id) }
                .doFinally { removeFromDownloads(id) }
                .doFinally { removeFromDisposables(id) }
                .doOnError { deleteFile(file, it) }
                .subscribeOn(Schedulers.io())
                .replay(1)
                .autoConnect(1) { disposables[id] = it }

            // The stream is stored before the subscription below, so observeProgress can find it
            // as soon as the transfer starts.
            downloads[id] = download
            // This subscription triggers the connection, and its error handler logs failures.
            download
                .subscribe(
                    { onProgressUpdate(it) },
                    { logDownloadError(it) }
                )
        }
    }

    private fun onDownloadComplete(id: String) {
        saveId(id)
    }

    private fun removeFromDownloads(id: String) {
        downloads.remove(id)
    }

    private fun removeFromDisposables(id: String) {
        disposables.remove(id)
    }

    private fun onProgressUpdate(it: Double) {
        // Progress is only consumed through observeProgress
    }

    private fun deleteFile(file: File, e: Throwable) {
        file.delete()
    }

    private fun logDownloadError(e: Throwable) {
        Timber.w("Download failed with OkHttpDownloader due to ${e.localizedMessage}")
    }

    private fun resolveDownload(id: String, it: String): ObservableSource<Double> {
        // For example, a completed id is gone from downloads but flagged, so observers get an
        // empty stream that completes. An unknown id gets NoDownloadException.
        return downloads[id] ?: if (isSuccessful(id)) Observable.empty() else {
            Observable.error(NoDownloadException("No download found for id $id"))
        }
    }

    private fun cancelDownload(id: String) {
        // Disposing stops the transfer, and clearing the flag makes a later observeProgress fail
        // instead of completing.
        disposables.remove(id)?.dispose()
        downloads.remove(id)
        removeId(id)
    }

    private fun removeId(id: String) = sharedPreferences.edit().remove("${id}_custom").apply()

    private fun saveId(id: String) = sharedPreferences.edit().putBoolean("${id}_custom", true).apply()

    companion object
}

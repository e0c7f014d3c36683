/*
 * Implements Downloader on top of DmDownloader by linking each caller-chosen string id to the
 * numeric id the system returns, and keeps that link in SharedPreferences. enqueue must succeed
 * first so the numeric id is stored. The other methods read it back through getId, where -1 means
 * nothing is stored. remove clears both the system download and the stored entry.
 */
package com.galvovel.izurvive.data.downloader

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class DmDownloadManager(
        private val downloader: DmDownloader,
        private val sharedPreferences: SharedPreferences
) : Downloader {

    override fun enqueue(
            id: String,
            url: String,
            file: File,
            title: String,
            description: String
    ): Completable {
        // The link is saved only when the system accepted the request; on error nothing is written
        // and the caller sees the error.
        return downloader.enqueue(url, file, title, description)
                .doOnSuccess { saveId(id, it) }
                .toCompletable()
    }

    override fun isSuccessful(id: String): Boolean {
        return downloader.isSuccessful(getId(id))
    }

    override fun observeProgress(id: String): Observable<Double> {
        return Single.fromCallable { getId(id) }
                .flatMapObservable {
                    // -1 is the getId default, meaning this id was never enqueued or was already
                    // removed; the throw reaches subscribers as an error.
                    if (it == -1L) {
                        throw NoDownloadException("No download found for id $id")
                    } else {
                        downloader.observeProgress(it)
                    }
                }
    }

    override fun remove(id: String): Completable {
        return Completable.fromCallable {
            val downloadId = getId(id)
            if (downloadId != -1L) {
                downloader.remove(downloadId)
            }
            // The entry is cleared even when no download was stored, so calling remove twice ends
            // in the same state.
            removeId(id)
        }
    }

    private fun saveId(id: String, downloadId: Long) {
        sharedPreferences
                .edit()
                .putLong(id, downloadId)
                .apply()
    }

    private fun getId(id: String): Long = sharedPreferences.getLong(id, -1L)

    private fun removeId(id: String) {
        sharedPreferences
                .edit()
                .remove(id)
                .apply()
    }
}

/*
 * Declares download operations addressed by a caller-chosen string id; DmDownloadManager
 * implements them with the system DownloadManager and its numeric ids.
 */
package com.galvovel.izurvive.data.downloader

import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File

interface Downloader {
    fun enqueue(
            id: String,
            url: String,
            file: File,
            title: String,
            description: String
    ): Completable

    fun observeProgress(id: String): Observable<Double>

    fun isSuccessful(id: String): Boolean

    fun remove(id: String): Completable
}

/*
 * Keeps the on-device map files in step with the list of managed maps, turning each map's download
 * into a stream of MapState values that are pushed to the status repository. processManagedMaps
 * picks up downloads that were already started, while enqueueMap, redownloadMap and deleteMap each
 * act on one map, found by uid in the status repository's managed list. A download goes through
 * the primary downloader first and then through the secondary one if the primary fails. Each
 * progress stream has a 30-second silence timeout and ends with a hash check of the finished file.
 * Failures delete the file and remove the download from both downloaders before the map is
 * reported as NotAvailable, and all work is subscribed on the injected execution scheduler.
 */
package com.galvovel.izurvive.domain.interactor.map.file

import com.galvovel.izurvive.data.downloader.DownloadMetaSource
import com.galvovel.izurvive.data.downloader.Downloader
import com.galvovel.izurvive.data.downloader.NoDownloadException
import com.galvovel.izurvive.data.file.md5.MD5FileService
import com.galvovel.izurvive.data.map.data.MapDataRepository
import com.galvovel.izurvive.data.map.data.MapFileSource
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.util.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import timber.log.Timber

/**
 * The class holds no map state of its own: statuses live in the status repository, and each public
 * call builds a fresh Rx chain over the injected collaborators.
 */
@Suppress("LongParameterList")
class MapFileInteractor(
    private val mapDataRepository: MapDataRepository,
    private val mapStatusRepository: MapStatusRepository,
    private val mapVersionRepository: MapVersionRepository,
    private val primaryDownloadManager: Downloader,
    private val secondaryDownloadManager: Downloader,
    private val fileSource: MapFileSource,
    private val metaSource: DownloadMetaSource,
    mD5FileService: MD5FileService,
    private val executionScheduler: Scheduler
) {

    /**
     * The hash-check result decides whether a finished download becomes Available with UpToDate or
     * Unknown version, or fails the chain.
     */
    private val mapHashCheck = MapHashCheck(mD5FileService, mapVersionRepository)

    /**
     * The chain subscribes at once and returns nothing, so callers cannot cancel it.
     * setManagedMaps runs before any per-map state is emitted, so the repository knows the uid
     * list before updates arrive. flatMap merges the per-map streams, so updates from different
     * maps can interleave. An error that reaches the subscriber is rethrown inside the error
     * callback.
     */
    fun processManagedMaps() {
        mapDataRepository
            .maps
            .doOnSuccess { maps -> mapStatusRepository.setManagedMaps(maps.map { it.uid }) }
            .flattenAsObservable { it }
            .map { map -> map.copy(file = fileSource.getMapFile(map)) }
            .flatMap(::downloadMap)
            .subscribeOn(executionScheduler)
            .subscribe(mapStatusRepository::updateMapState, { error ->
                throw error
            })
    }

    // Resumes a download that was started before, or reports the map as not available
    private fun downloadMap(map: MapData): Observable<MapState> {
        // The file must exist and at least one downloader must report this download id as
        // successful. An existing file with no successful record goes to the resume branch below
        // instead.
        val alreadyDownloaded =
            fileSource.getMapFile(map).exists() &&
                    (primaryDownloadManager.isSuccessful(map.downloadPreferenceID) ||
                            secondaryDownloadManager.isSuccessful(map.downloadPreferenceID))
        // This emits a single Available state with Unknown version and a null hash, without
        // running the hash check.
        return if (alreadyDownloaded) {
            Observable
                .fromCallable { fileSource.getMapFile(map) }
                .map { file -> MapState(map, MapStatus.Available(MapStatus.Available.Version.Unknown, null)) }
        } else {
            // The hash check is concatenated after a progress stream, so it runs only after that
            // stream completes without error. Match gives Available(UpToDate, hash), Unknown gives
            // Available(Unknown, actualHash), and NoMatch throws, which sends the chain into the
            // cleanup path below.
            val hashCheck = mapHashCheck
                .checkHash(map)
                .map { result ->
                    when (result) {
                        is MapHashCheck.HashCheckResult.Match -> {
                            Timber.i("Hash-check match for map %s actual=api= %s", map.uid, result.hash)
                            MapStatus.Available(MapStatus.Available.Version.UpToDate, result.hash)
                        }
                        is MapHashCheck.HashCheckResult.NoMatch -> {
                            Timber.w("Hash-check no-match for map %s actual= %s api= %s", map.uid, result.actualHash, result.apiHash)
                            throw RuntimeException("Hashes do not match")
                        }
                        is MapHashCheck.HashCheckResult.Unknown -> {
                            Timber.i("Hash-check unknown for map %s actual= %s", map.uid, result.actualHash)
                            MapStatus.Available(MapStatus.Available.Version.Unknown, result.actualHash)
                        }
                    }
                }

            // Each progress value becomes InProgress. ofType types the stream as MapStatus so the
            // hash-check result can follow in the same stream. distinctUntilChanged drops repeated
            // equal progress values. If no item arrives for 30 seconds, the timeout removes the
            // download and then fails with TimeoutException.
            val downloadUsingPrimaryDownloader = primaryDownloadManager
                .observeProgress(map.downloadPreferenceID)
                .map { progress -> MapStatus.InProgress(progress) }
                .ofType(MapStatus::class.java)
                .distinctUntilChanged()
                .timeout(30, TimeUnit.SECONDS, Observable.defer { primaryDownloadManager.remove(map.downloadPreferenceID).toObservable<MapStatus>().concatWith(Observable.error(TimeoutException("Error when downloading due to timeout"))) })
                .doOnError { error ->
                    if (error !is NoDownloadException) {
                        // NoDownloadException is not logged here, because the chain below treats
                        // it as the cue to try the secondary downloader rather than as a failure.
                        Timber.w(
                            "Previous download for map %s failed with primary downloader due to: %s",
                            map.uid,
                            error.localizedMessage
                        )
                    }
                }
                .concatWith(hashCheck)

            // This has the same shape as the primary stream but reads progress from the secondary
            // downloader for the same download id. It is subscribed only when the primary stream
            // fails with NoDownloadException.
            val downloadUsingSecondaryDownloader = secondaryDownloadManager
                .observeProgress(map.downloadPreferenceID)
                .map { progress -> MapStatus.InProgress(progress) }
                .ofType(MapStatus::class.java)
                .distinctUntilChanged()
                .timeout(30, TimeUnit.SECONDS, Observable.defer { primaryDownloadManager.remove(map.downloadPreferenceID).toObservable<MapStatus>().concatWith(Observable.error(TimeoutException("Error when downloading due to timeout"))) })
                .doOnError { error ->
                    if (error !is NoDownloadException) {
                        Timber.w(
                            "Previous download for map %s failed with secondary downloader due to: %s",
                            map.uid,
                            error.localizedMessage
                        )
                    }
                }
                .concatWith(hashCheck)

            // The first resume switches to the secondary downloader only for NoDownloadException;
            // any other error skips it. The second resume handles every other error (a timeout, a
            // hash mismatch or a downloader failure): it deletes the file, removes the id from
            // both downloaders and then re-emits the error. onErrorReturn then turns
            // NoDownloadException into NotAvailable(None) and anything else into
            // DownloadFailed(error), so this stream never ends in an error.
            downloadUsingPrimaryDownloader
                .onErrorResumeNext(Function<Throwable, ObservableSource<MapStatus>> { error ->
                    if (error !is NoDownloadException) {
                        Observable.error(error)
                    } else {
                        downloadUsingSecondaryDownloader
                    }
                })
                .onErrorResumeNext(Function<Throwable, ObservableSource<MapStatus>> { error ->
                    if (error !is NoDownloadException) {
                        Completable.fromCallable { fileSource.getMapFile(map).delete() }
                            .andThen(primaryDownloadManager.remove(map.downloadPreferenceID))
                            .andThen(secondaryDownloadManager.remove(map.downloadPreferenceID))
                            .andThen(Observable.error(error))
                    } else {
                        Observable.error(error)
                    }
                })
                .doOnError { error ->
                    if (error !is NoDownloadException) {
                        // Only real failures are logged; a plain NoDownloadException just means
                        // there was nothing to resume.
                        Timber.i(error, "Previous download for map %s failed due to: %s", map.uid, error.localizedMessage)
                    }
                }
                .onErrorReturn { error ->
                    if (error is NoDownloadException) {
                        MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.None)
                    } else {
                        MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.DownloadFailed(error))
                    }
                }
                .map { status -> MapState(map, status) }
        }
    }

    /**
     *
     * Map manager functions
     */

    fun enqueueMap(id: String): Completable {
        // Shared between the download subscription below and the returned completable
        val mapSingle = mapStatusRepository
            .getManagedMaps()
            .firstOrError()
            .map { mapStates -> mapStates.first { it.map.uid == id } }
            .toObservable()
            .publish()
            .autoConnect(2)
            .singleOrError()

        // Because of autoConnect(2), the upstream lookup starts only after both this subscription
        // and the returned Completable have subscribed. Until the caller subscribes, no download
        // starts. If no managed map has this uid, first throws NoSuchElementException, which fails
        // both subscribers, and this subscription rethrows it.
        mapSingle
            .toMaybe()
            .toObservable()
            .concatMap { state ->
                if (state.status is MapStatus.InProgress) {
                    // A map that is already InProgress is left alone: nothing is emitted and no
                    // second download is started.
                    Observable.empty<MapState>()
                } else {
                    val map = state.map
                    // This is the same mapping as in downloadMap: a NoMatch throws, so a
                    // mismatched file goes through the cleanup-and-error path below.
                    val hashCheck = mapHashCheck
                        .checkHash(map)
                        .map { result ->
                            when (result) {
                                is MapHashCheck.HashCheckResult.Match -> {
                                    Timber.i("Hash-check match for map %s download actual=api= %s", map.uid, result.hash)
                                    MapStatus.Available(MapStatus.Available.Version.UpToDate, result.hash)
                                }
                                is MapHashCheck.HashCheckResult.NoMatch -> {
                                    Timber.w("Hash-check no-match for map %s download actual= %s api= %s", map.uid, result.actualHash, result.apiHash)
                                    throw RuntimeException("Hashes do not match")
                                }
                                is MapHashCheck.HashCheckResult.Unknown -> {
                                    Timber.i("Hash-check unknown for map %s download actual= %s", map.uid, result.actualHash)
                                    MapStatus.Available(MapStatus.Available.Version.Unknown, result.actualHash)
                                }
                            }
                        }

                    // The download is enqueued first, and progress is observed only after enqueue
                    // completes. The 30-second timeout covers the gap between the enqueue and the
                    // first progress value as well as every gap between later values.
                    val downloadUsingPrimaryDownloader = primaryDownloadManager
                        .enqueue(
                            map.downloadPreferenceID,
                            map.downloadUrl,
                            fileSource.getMapFile(map),
                            metaSource.getTitle(map),
                            metaSource.getDescription(map)
                        )
                        .andThen(
                            primaryDownloadManager
                                .observeProgress(map.downloadPreferenceID)
                                .map { progress -> MapStatus.InProgress(progress) }
                        )
                        .ofType(MapStatus::class.java)
                        .distinctUntilChanged()
                        .timeout(30, TimeUnit.SECONDS, Observable.defer { primaryDownloadManager.remove(map.downloadPreferenceID).toObservable<MapStatus>().concatWith(Observable.error(TimeoutException("Error when downloading due to timeout"))) })
                        .doOnError { error ->
                            Timber.w(
                                "Download for map %s via url %s failed with primary downloader due to: %s",
                                map.uid,
                                map.downloadUrl,
                                error.localizedMessage
                            )
                        }
                        .concatWith(hashCheck)

                    // The backup URL is found by comparing variationId as a string with the uid,
                    // so a variationId of 7 matches id "7". If no version matches, or its
                    // backupUrl is null, the map's normal downloadUrl is used. Single.just reads
                    // mapVersions when this value is built, not when it is subscribed.
                    val downloadUsingSecondaryDownloader = Single.just(mapVersionRepository.mapVersions)
                        .map { versions -> Optional(versions.find { it.variationId.toString() == id }) }
                        .flatMapObservable { version ->
                            val url = version.value?.backupUrl ?: map.downloadUrl
                            secondaryDownloadManager
                                .enqueue(
                                    map.downloadPreferenceID,
                                    url,
                                    fileSource.getMapFile(map),
                                    metaSource.getTitle(map),
                                    metaSource.getDescription(map)
                                )
                                .andThen(
                                    secondaryDownloadManager
                                        .observeProgress(map.downloadPreferenceID)
                                        .map { progress ->
                                            MapStatus.InProgress(progress)
                                        }
                                )
                                .ofType(MapStatus::class.java)
                                .distinctUntilChanged()
                                .timeout(30, TimeUnit.SECONDS, Observable.defer { primaryDownloadManager.remove(map.downloadPreferenceID).toObservable<MapStatus>().concatWith(Observable.error(TimeoutException("Error when downloading due to timeout"))) })
                                .doOnError { error ->
                                    Timber.w(
                                        "Download for map %s via url %s failed with secondary downloader due to: %s",
                                        map.uid,
                                        url,
                                        error.localizedMessage
                                    )
                                }
                                .concatWith(hashCheck)
                        }

                    // cleanUp is cold, so each place that chains it runs the file delete and both
                    // removes again.
                    val cleanUp = Completable
                        .fromCallable { fileSource.getMapFile(map).delete() }
                        .andThen(primaryDownloadManager.remove(map.downloadPreferenceID))
                        .andThen(secondaryDownloadManager.remove(map.downloadPreferenceID))

                    // The order is: clean up, then try the primary downloader. On any error,
                    // whatever its type, it cleans up again and tries the secondary downloader.
                    // Any error from the secondary that is not NoDownloadException cleans up a
                    // third time and is re-emitted. Every remaining error becomes
                    // DownloadFailed(null), so the cause is kept only in the log.
                    cleanUp
                        .andThen(downloadUsingPrimaryDownloader)
                        .onErrorResumeNext(cleanUp.andThen(downloadUsingSecondaryDownloader))
                        .onErrorResumeNext(Function<Throwable, ObservableSource<MapStatus>> { error ->
                            if (error !is NoDownloadException) {
                                Completable.fromCallable { fileSource.getMapFile(map).delete() }
                                    .andThen(primaryDownloadManager.remove(map.downloadPreferenceID))
                                    .andThen(secondaryDownloadManager.remove(map.downloadPreferenceID))
                                    .andThen(Observable.error(error))
                            } else {
                                Observable.error(error)
                            }
                        })
                        .doOnError { error ->
                            Timber.i(error, "Download for map %s failed due to: %s", map.uid, error.localizedMessage)
                        }
                        .onErrorReturnItem(MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.DownloadFailed(null)))
                        .map { status -> MapState(map, status) }
                }
            }
            .subscribeOn(executionScheduler)
            .subscribe(mapStatusRepository::updateMapState, { error ->
                throw error
            })

        // The Completable finishes once the map state has been found, not when the download ends;
        // progress and the final status reach the repository through updateMapState.
        return mapSingle
            .toCompletable()
            .subscribeOn(executionScheduler)
    }

    /**
     * enqueueMap(id) is called as soon as this method runs, so its download subscription is set up
     * at once. Because mapSingle waits for two subscribers, the lookup and download begin only
     * when andThen subscribes after deleteMap completes.
     */
    fun redownloadMap(id: String): Completable {
        return deleteMap(id)
            .andThen(enqueueMap(id))
            .subscribeOn(executionScheduler)
    }

    /**
     * The map's file must be non-null; a null file fails the Completable with NullPointerException
     * before either downloader entry is removed. On success, the map's status is set to
     * NotAvailable(Deleted).
     */
    fun deleteMap(id: String): Completable {
        return mapStatusRepository
            .getManagedMaps()
            .map { mapStates -> mapStates.first { it.map.uid == id } }
            .firstOrError()
            .flatMap { state ->
                Completable
                    .fromCallable { state.map.file!!.delete() }
                    .andThen(primaryDownloadManager.remove(state.map.downloadPreferenceID))
                    .andThen(secondaryDownloadManager.remove(state.map.downloadPreferenceID))
                    .andThen(Single.just(MapState(state.map, MapStatus.NotAvailable(MapStatus.NotAvailable.Reason.Deleted))))
            }
            .doOnSuccess(mapStatusRepository::updateMapState)
            .toCompletable()
            .subscribeOn(executionScheduler)
    }

}

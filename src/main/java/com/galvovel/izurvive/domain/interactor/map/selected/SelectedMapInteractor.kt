/*
 * Tracks which managed map is selected, using RxJava streams that subscribe on the given
 * scheduler. The stored uid from SelectedMapRepository is resolved against MapStatusRepository's
 * managed map states. That lookup turns the uid into MapData for observers and also gates writes:
 * a non-null uid is stored only when its map is Available. keepSelectionValid rewrites the stored
 * uid whenever either stream changes.
 */
package com.galvovel.izurvive.domain.interactor.map.selected

import com.galvovel.izurvive.data.map.selected.SelectedMapRepository
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.util.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

class SelectedMapInteractor(
    private val selectedMapRepository: SelectedMapRepository,
    private val mapStatusRepository: MapStatusRepository,
    private val executionScheduler: Scheduler,
) {
    fun observeSelectedMap(): Observable<Optional<MapData>> {
        // Each new uid cancels any lookup still pending for the previous one. The lookup reads
        // only the first managed-map list, so a null uid or a uid missing from that list yields an
        // empty Optional.
        return selectedMapRepository.getSelectedMap()
            .switchMapSingle { mapUid: Optional<String> ->
                mapUid.value?.let { uid: String ->
                    mapStatusRepository.getManagedMaps().firstOrError().map { mapStates ->
                        Optional(mapStates.find { it.map.uid == uid }?.map)
                    }
                } ?: Single.just(Optional<MapData>(null))
            }
            .distinctUntilChanged()
            .subscribeOn(executionScheduler)
    }

    fun selectMap(mapUid: Optional<String>): Completable {
        return if (mapUid.value == null) {
            selectedMapRepository.setSelectedMap(mapUid).subscribeOn(executionScheduler)
        } else {
            // If the stream completes without emitting, first() supplies an empty list, and first
            // { } then throws NoSuchElementException, as it does for an unknown uid. A known but
            // unavailable map empties the filter, so toSingle() errors and nothing is written.
            mapStatusRepository.getManagedMaps()
                .first(emptyList())
                .map { statuses -> statuses.first { it.map.uid == mapUid.value } }
                .filter { it.status is MapStatus.Available }
                .toSingle()
                .flatMapCompletable { selectedMapRepository.setSelectedMap(mapUid) }
                .subscribeOn(executionScheduler)
        }
    }

    // Keeps the selection on an available map, falling back to the first available one.
    fun keepSelectionValid(): Completable {
        return Observable.combineLatest(
            selectedMapRepository.getSelectedMap().distinctUntilChanged(),
            mapStatusRepository.getManagedMaps(),
            { optUid: Optional<String>, states: List<MapState> ->
                val uid = optUid.value
                val keepUid =
                    if (uid != null && states.any { it.map.uid == uid && it.status is MapStatus.Available }) uid
                    else null
                // Example: stored b, states a=Available and b=not Available, gives a. With no
                // Available map the result is an empty Optional, which clears the selection.
                val finalUid = keepUid ?: states
                    .firstOrNull { it.status is MapStatus.Available }
                    ?.map
                    ?.uid
                Optional<String>(finalUid)
            }
        )
            .distinctUntilChanged()
            .flatMapCompletable { selectedMapRepository.setSelectedMap(it) }
            .subscribeOn(executionScheduler)
    }
}

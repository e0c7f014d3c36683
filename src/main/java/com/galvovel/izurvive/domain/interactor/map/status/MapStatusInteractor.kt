/*
 * Passes on the repository's stream of managed map states unchanged, except that the subscription
 * moves onto the injected execution scheduler.
 */
package com.galvovel.izurvive.domain.interactor.map.status

import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.domain.model.MapState

import io.reactivex.Observable
import io.reactivex.Scheduler

class MapStatusInteractor(
    private val mapStatusRepository: MapStatusRepository,
    private val executionScheduler: Scheduler,
) {
    fun observeManagedMaps(): Observable<List<MapState>> {
        return mapStatusRepository.getManagedMaps().subscribeOn(executionScheduler)
    }
}

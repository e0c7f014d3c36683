/*
 * Combines the latest list of managed map ids with the in-memory map states. Each new id list
 * switches to the state stream, keeps only states whose uid is listed, waits until there are at
 * least as many states as ids, and orders them as the id list does. Nothing is emitted before
 * setManagedMaps is first called.
 */
package com.galvovel.izurvive.data.map.status

import com.galvovel.izurvive.domain.model.MapState
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class MapStatusRepository(private val memorySource: MemoryMapStatusSource) {
    private val managedMapsSubject: BehaviorRelay<List<String>> = BehaviorRelay.create()

    fun setManagedMaps(ids: List<String>) {
        managedMapsSubject.accept(ids)
    }

    fun updateMapState(map: MapState) {
        memorySource.pushState(map)
    }

    fun getManagedMaps(): Observable<List<MapState>> {
        return managedMapsSubject.switchMap { switchToStatuses(it) }
    }

    private fun switchToStatuses(managedMaps: List<String>?) = memorySource.mapStates
            .map { maps -> filterByManaged(managedMaps, maps) }
            .filter { hasEnoughMaps(managedMaps, it) }
            .map { sortByManagedOrder(managedMaps, it) }

    private fun filterByManaged(
            managedMaps: List<String>?,
            maps: List<MapState>
    ) = maps.filter { managedMaps!!.contains(it.map.uid) }

    /**
     * Example: with ids [a, b] and only a's state stored, the check 1 >= 2 fails, so no list is
     * emitted until b's state arrives.
     */
    private fun hasEnoughMaps(managedMaps: List<String>?, maps: List<MapState>) =
            maps.size >= managedMaps!!.size

    private fun sortByManagedOrder(managedMaps: List<String>?, maps: List<MapState>?) =
            maps!!.sortedWith(Comparator { s1, s2 ->
                compareByManagedOrder(managedMaps, s1, s2)
            })

    private fun compareByManagedOrder(
            managedMaps: List<String>?,
            s1: MapState,
            s2: MapState
    ): Int {
        // After filtering, every uid is in the list, so indexOf never returns -1 here.
        return managedMaps!!.indexOf(s1.map.uid) - managedMaps.indexOf(s2.map.uid)
    }
}

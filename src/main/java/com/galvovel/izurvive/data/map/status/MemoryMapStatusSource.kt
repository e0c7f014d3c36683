/*
 * Holds the latest state per map uid in memory and emits the merged list on each push.
 */
package com.galvovel.izurvive.data.map.status

import com.galvovel.izurvive.domain.model.MapState
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class MemoryMapStatusSource {
    private val statusSubject: Relay<MapState> = PublishRelay.create<MapState>().toSerialized()

    /**
     * autoConnect(0) subscribes immediately, so states pushed before any subscriber are kept, and
     * replay(1) hands the latest list to new subscribers.
     */
    val mapStates: Observable<List<MapState>> = statusSubject.hide()
            .scan(emptyList<MapState>()) { maps, map ->
                val mergedMaps = maps.filterNot { it.map.uid == map.map.uid }
                mergedMaps + map
            }
            .distinctUntilChanged()
            .replay(1).autoConnect(0)

    fun pushState(map: MapState) {
        statusSubject.accept(map)
    }
}

/*
 * Removes the event's group from the local group store by its id, with no other effect.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.marker.MarkerRepository

class SyncronizeLocalGroups4_20(
    private val service: GroupSyncService,
    private val event: MarkerRepository.MapGroupMarkersEvent,
) {
    suspend fun run() {
        service.localGroupDataSource.removeGroup(event.group.id)
    }
}

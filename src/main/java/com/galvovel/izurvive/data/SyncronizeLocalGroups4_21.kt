/*
 * Deletes the event's group, looked up by id, from the local group store and does nothing else.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.marker.MarkerRepository

class SyncronizeLocalGroups4_21(
    private val service: GroupSyncService,
    private val event: MarkerRepository.MapGroupMarkersEvent,
) {
    suspend fun run() {
        service.localGroupDataSource.removeGroup(event.group.id)
    }
}

/*
 * Removes the event's group from the local group store by id, then shows a kicked-from-group
 * toast.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.marker.MarkerRepository

class SyncronizeLocalGroups4_22(
    private val service: GroupSyncService,
    private val event: MarkerRepository.MapGroupMarkersEvent,
) {
    suspend fun run() {
        service.localGroupDataSource.removeGroup(event.group.id)
        // This runs only after removeGroup returns, so a failed removal shows no toast.
        service.toastNotifier.showKickedFromGroupToast(event.group)
    }
}

/*
 * Swaps the circle markers stored for the event's group for the entity's circles, then sends one
 * Unit to the supplied collector.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.marker.MarkerRepository
import kotlinx.coroutines.flow.FlowCollector

class SyncronizeLocalGroups4_4(
    private val service: GroupSyncService,
    private val event: MarkerRepository.MapGroupMarkersEvent,
    private val entity: GroupedMarkersEntity,
) {
    suspend fun run(`$this$collect`: FlowCollector<Unit>) {
        service.circleMarkerDataSource.replaceMarkersForGroup(event.group.id, entity.circles)
        // Emission follows the replace call, so if that call throws, the collector receives
        // nothing for this group.
        `$this$collect`.emit(Unit)
    }
}

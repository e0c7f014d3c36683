/*
 * Hands the entity's positions to the position marker source for the event's group only, then
 * emits one Unit once that call returns.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.marker.MarkerRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.syncPositionsForGroup(
    service: GroupSyncService,
    event: MarkerRepository.MapGroupMarkersEvent,
    entity: GroupedMarkersEntity
) {
    service.positionMarkerDataSource
        .replaceMarkersForGroup(
            groupId = event.group.id,
            markers = entity.positions
        )

    emit(Unit)
}

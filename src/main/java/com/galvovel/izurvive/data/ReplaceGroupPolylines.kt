/*
 * Replaces one group's polylines in the polyline data source with the entity's polylines, then
 * emits Unit.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.marker.MarkerRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.replaceGroupPolylines(
    service: GroupSyncService,
    event: MarkerRepository.MapGroupMarkersEvent,
    it: GroupedMarkersEntity
) {
    // The group id is read from the event, while the polylines come from the separate entity
    // argument.
    service.polylineMarkerDataSource
        .replaceMarkersForGroup(event.group.id, it.polylines)
    // Emitted only after the replacement call returns without throwing.
    emit(Unit)
}

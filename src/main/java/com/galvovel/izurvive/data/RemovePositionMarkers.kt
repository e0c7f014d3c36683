/*
 * Asks the position data source to remove the entity's positions, then emits one Unit to the
 * collector.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.removePositionMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.positionMarkerDataSource
        .removeMarkers(entity.positions)
    // Signals the flow only after removeMarkers has returned.
    emit(Unit)
}

/*
 * Passes the entity's positions to the position marker source, then emits one Unit once that call
 * returns.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.syncPositions(
    service: GroupSyncService,
    entity: GroupedMarkersEntity
) {
    service.positionMarkerDataSource.removeAndAddMarkers(
        entity.positions
    )

    emit(Unit)
}

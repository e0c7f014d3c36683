/*
 * Passes the entity's circles to the circle marker source, then emits one Unit once that call
 * returns.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.syncCircles(
    service: GroupSyncService,
    entity: GroupedMarkersEntity
) {
    service.circleMarkerDataSource.removeAndAddMarkers(
        entity.circles
    )

    emit(Unit)
}

/*
 * Passes the entity's circles to removeAndAddMarkers on the circle data source, then signals the
 * flow.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.addCircleMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.circleMarkerDataSource
        .removeAndAddMarkers(entity.circles)
    // Runs only after that call returns; if it throws, nothing is emitted.
    emit(Unit)
}

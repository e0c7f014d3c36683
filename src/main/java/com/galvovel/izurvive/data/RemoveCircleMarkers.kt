/*
 * Asks the circle data source to remove the entity's circles, then emits one Unit to the
 * collector.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.removeCircleMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.circleMarkerDataSource
        .removeMarkers(entity.circles)
    // Reached only once removeMarkers returns without throwing.
    emit(Unit)
}

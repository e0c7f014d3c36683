/*
 * Asks the polyline data source to remove the entity's polylines, then emits one Unit to the
 * collector.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.removePolylineMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.polylineMarkerDataSource
        .removeMarkers(entity.polylines)
    // An exception from removeMarkers propagates and skips this emit.
    emit(Unit)
}

/*
 * Asks the polygon data source to remove the entity's polygons, then emits one Unit to the
 * collector.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.removePolygonMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.polygonMarkerDataSource
        .removeMarkers(entity.polygons)
    // Collectors are signalled only after the removal call has completed.
    emit(Unit)
}

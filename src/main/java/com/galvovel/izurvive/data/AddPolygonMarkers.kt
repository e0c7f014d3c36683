/*
 * Passes the entity's polygons to removeAndAddMarkers on the polygon data source, then signals the
 * flow.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.addPolygonMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.polygonMarkerDataSource
        .removeAndAddMarkers(entity.polygons)
    // Collectors see this Unit only after the polygon update has finished.
    emit(Unit)
}

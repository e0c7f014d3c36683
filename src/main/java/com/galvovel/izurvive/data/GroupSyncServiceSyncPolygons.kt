/*
 * Passes the entity's polygons to the polygon marker source, then emits one Unit once that call
 * returns.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.syncPolygons(
    service: GroupSyncService,
    entity: GroupedMarkersEntity
) {
    service.polygonMarkerDataSource.removeAndAddMarkers(
        entity.polygons
    )

    emit(Unit)
}

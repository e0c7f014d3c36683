/*
 * Passes the entity's polylines to removeAndAddMarkers on the polyline data source, then signals
 * the flow.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.addPolylineMarkers(
    service: GroupSyncService, entity: GroupedMarkersEntity
) {
    service.polylineMarkerDataSource
        .removeAndAddMarkers(entity.polylines)
    // Emitted only after the call returns, so an exception skips the signal.
    emit(Unit)
}

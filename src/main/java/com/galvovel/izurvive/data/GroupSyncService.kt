package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.LocalBaseMarkerDataSource
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each helper writes one kind of local data and then emits Unit, so collectors get one emission
 * per completed write.
 */
class GroupSyncService(
    private val localGroupDataSource: LocalGroupDataSource,
    private val circleMarkerDataSource: LocalBaseMarkerDataSource<Circle>,
    private val positionMarkerDataSource: LocalBaseMarkerDataSource<Position>,
    private val polygonMarkerDataSource: LocalBaseMarkerDataSource<Polygon>,
    private val polylineMarkerDataSource: LocalBaseMarkerDataSource<Polyline>,
) {

    /**
     * Polygons and circles are replaced within the event's group id, so other groups' markers are
     * passed no change.
     */
    private suspend fun FlowCollector<Unit>.replacePolygonMarkers(
        event: MarkerRepository.MapGroupMarkersEvent,
        entity: GroupedMarkersEntity,
    ) {
        polygonMarkerDataSource.replaceMarkersForGroup(
            event.group.id,
            entity.polygons,
        )
        // Emitted only after the write returns, so an emission never precedes the stored data.
        emit(Unit)
    }

    private suspend fun FlowCollector<Unit>.replaceCircleMarkers(
        event: MarkerRepository.MapGroupMarkersEvent,
        entity: GroupedMarkersEntity,
    ) {
        circleMarkerDataSource.replaceMarkersForGroup(
            event.group.id,
            entity.circles,
        )
        emit(Unit)
    }

    // Legacy groups are not stored locally, so nothing is emitted for them
    private suspend fun FlowCollector<Unit>.replaceGroup(
        group: Group,
    ) {
        if (group.isLegacy) return
        localGroupDataSource.replaceGroup(group)
        emit(Unit)
    }

    /**
     * Unlike polygons and circles, positions and polylines are handed over without any group id.
     */
    private suspend fun FlowCollector<Unit>.replacePositionMarkers(
        entity: GroupedMarkersEntity,
    ) {
        positionMarkerDataSource.removeAndAddMarkers(entity.positions)
        emit(Unit)
    }

    private suspend fun FlowCollector<Unit>.replacePolylineMarkers(
        entity: GroupedMarkersEntity,
    ) {
        polylineMarkerDataSource.removeAndAddMarkers(entity.polylines)
        emit(Unit)
    }
}

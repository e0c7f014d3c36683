/*
 * Writes the marker group's ids for one shape kind into the matching table chosen by caseIndex,
 * then emits Unit once the write returns.
 */
package app.flow2

import app.marker.dto.MapGroupMarkersEvent
import app.shape.GroupedMarkers2
import kotlinx.coroutines.flow.FlowCollector

internal class SyncFlowCollector(
    private val caseIndex: Int,
    private val provider: MapStatusProvider,
    private val groupMarker: MapGroupMarkersEvent,
    private val list2: GroupedMarkers2,
) {
    suspend fun collect(requestId: FlowCollector<Unit>) {
        val flowId = groupMarker.group.id
        // Each table is served by two case indices
        when (caseIndex) {
            // For example, caseIndex 4 writes positionIds to positionTable, while 3, 7 or any
            // value outside 0–6 writes circleIds to circleQueries.
            0, 4 -> provider.positionTable.b1(flowId, list2.positionIds)
            1, 5 -> provider.polylineTable.b1(flowId, list2.polylineIds)
            2, 6 -> provider.polygonTable.b1(flowId, list2.polygonIds)
            else -> provider.circleQueries.b1(flowId, list2.circleIds)
        }
        // Emits one Unit per collect call.
        requestId.emit(Unit)
    }
}

/*
 * Merges every group's event stream into one flow of marker events, each tagged with its group.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

internal fun groupMarkerEvents(
    groups: List<Pair<Group, Flow<GroupWebSocketDataSource.GroupEvent>>>
) = flow<MarkerRepository.MapGroupMarkersEvent> {

    val events = groups
        .asFlow()
        .flatMapMerge { pair -> mapGroupEvents(pair) }

    emitAll(events)
}

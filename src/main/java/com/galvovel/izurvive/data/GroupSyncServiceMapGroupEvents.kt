/*
 * Tags each event of one group's stream with that group.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun mapGroupEvents(
    pair: Pair<Group, Flow<GroupWebSocketDataSource.GroupEvent>>
): Flow<MarkerRepository.MapGroupMarkersEvent> =

    pair.second.map {
        MarkerRepository.MapGroupMarkersEvent(
            group = pair.first,
            event = it
        )
    }

/*
 * Pairs a Group with the GroupEvent that concerns its markers.
 */
package app.marker.dto

import app.sync.GroupEvent
import com.galvovel.izurvive.model.Group

data class MapGroupMarkersEvent(
    val group: Group,
    val groupEvent: GroupEvent,
)

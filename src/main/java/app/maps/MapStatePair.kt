/*
 * Holds one list row, a required map state and an optional second.
 */
package app.maps

import com.galvovel.izurvive.domain.model.MapState

data class MapStatePair(val mapState1: MapState, val mapState2: MapState?)

package app.mapdownload

import com.galvovel.izurvive.data.api.model.PingDto
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.CityNameLocations
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector shared by several flow stages; [mode] selects how an upstream value
 * is turned into what [downstream] receives for [mapData].
 */
class MapStateCollector2(
    val downstream: FlowCollector<Any?>,
    val mapData: MapData,
    val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A value of another type throws ClassCastException here; each mode accepts
                // exactly one upstream type.
                val status = value as MapStatus
                val mapState = MapState(mapData, status)
                downstream.emit(mapState)
            }
            // Builds the same MapState as mode 0.
            1 -> {
                val status = value as MapStatus
                val mapState2 = MapState(mapData, status)
                downstream.emit(mapState2)
            }
            2 -> {
                val cityNames = value as CityNameLocations
                // Locations are only passed on for drawing when the map allows it
                val adjustedLocations = if (mapData.locationDrawingEnabled) cityNames else null
                // The first element is always the full value; the second is null when drawing is
                // disabled, so receivers check the second to decide on drawing.
                val wrapper = Pair(cityNames, adjustedLocations)
                downstream.emit(wrapper)
            }
            else -> {
                // Only pings that belong to this map are forwarded
                if ((value as PingDto).mapNotaId == mapData.baseId) {
                    // Matching pings are passed on unchanged; any other ping is dropped without an
                    // emission.
                    downstream.emit(value)
                }
            }
        }
    }
}

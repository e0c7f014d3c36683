/*
 * Waits 100 ms, reads the map zoom and formats the location as text with the current map data and
 * zoom. Kind 0 passes a GeoLocation and its text to setLocation; any other kind wraps an
 * ApproximateLocation and its text in an ApproximateLocationLabel on stateHolder. Without map data
 * the text is null, but the location is still published.
 */
package app.map

import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.ApproximateLocation
import com.galvovel.izurvive.model.GeoLocation
import com.galvovel.izurvive.model.Location
import com.galvovel.izurvive.ui.map.MapFragment
import kotlinx.coroutines.delay

// After a short delay, builds the label of a location for the current map and zoom level and hands it to the view model.
class LocationLabelUpdate(
    private val fragment: MapFragment,
    private val location: Location,
    private val kind: Int, // 0 = GeoLocation, 1 = ApproximateLocation
) {
    suspend operator fun invoke(): Unit {
        delay(100)
        // No pending map view gives zoom 0; a zoom of 12.7 truncates to 12.
        val zoom = fragment.pendingMapView?.zoomLevelDouble?.toInt() ?: 0
        when (kind) {
            0 -> {
                // The cast requires kind 0 to come with a GeoLocation, else it throws
                // ClassCastException.
                val geo = location as GeoLocation
                val mapData = fragment.getMapViewModel().cityNameScaleFlow.value as MapData?
                val text = if (mapData != null) {
                    fragment.getLocationUrlComposer().formatLocation(geo, mapData, zoom)
                } else null
                fragment.getMapViewModel().setLocation(geo, text)
            }
            else -> {
                val approx = location as ApproximateLocation
                val mapData = fragment.getMapViewModel().cityNameScaleFlow.value as MapData?
                val text = if (mapData != null) {
                    // In-game coordinates win; latitude and longitude are formatted only when
                    // there are none.
                    val inGame = approx.getIngameLocation()
                    if (inGame != null) {
                        fragment.getLocationUrlComposer().formatIngameLocation(mapData, inGame.getX(), inGame.getY(), zoom)
                    } else {
                        fragment.getLocationUrlComposer().formatCoordinates(
                            mapData, approx.getCoordinate().getLatitude(), approx.getCoordinate().getLongitude(), zoom)
                    }
                } else null
                fragment.getMapViewModel().stateHolder.value = ApproximateLocationLabel(approx, text)
            }
        }
    }
}

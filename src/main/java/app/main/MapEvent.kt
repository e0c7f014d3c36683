package app.main

import com.galvovel.izurvive.model.LocationAction

/**
 * What the main activity does for a map link: a dialog for an unknown or missing map, or the map.
 */
sealed class MapEvent

object UnknownMapEvent : MapEvent()

data class LocationEvent(val action: LocationAction?) : MapEvent()

/**
 * A map link sent to the main view model; mapLinkName is one of a map's link names.
 */
abstract class MapLinkEvent {
    abstract val mapLinkName: String
}

/**
 * lat and lng are the in-game x and y of the link.
 */
data class GeoNavigationEvent(
    override val mapLinkName: String,
    val lat: Double,
    val lng: Double,
    val zoom: Int?,
) : MapLinkEvent()

/**
 * The shop entry's badge: ENTRY a sale, MAP_ITEM a new pack, MAP_BACKGROUND_AND_MORE none.
 */
enum class MapsFragmentEntryPoint {
    ENTRY, MAP_ITEM, MAP_BACKGROUND_AND_MORE
}

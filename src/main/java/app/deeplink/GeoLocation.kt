/*
 * Holds the map link name, coordinates and optional zoom parsed from a c= fragment.
 */
package app.deeplink

data class GeoLocation(
    val mapLinkName: String,
    val lat: Double,
    val lng: Double,
    val zoom: Int?,
) : LootFilterResult()

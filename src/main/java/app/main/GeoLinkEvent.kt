/*
 * Map link event for a latitude/longitude point with optional zoom, printed as Geo(...).
 */
package app.main

data class GeoLinkEvent(
    override val mapLinkName: String,
    val lat: Double,
    val lng: Double,
    val zoom: Int?,
) : MapLinkEvent() {
    override fun toString(): String =
        "Geo(mapLinkName=$mapLinkName, lat=$lat, lng=$lng, zoom=$zoom)"
}

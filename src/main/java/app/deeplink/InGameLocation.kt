/*
 * Deep-link result naming a map and an in-game position with optional zoom.
 */
package app.deeplink

data class InGameLocation(val mapLinkName: String, val lat: Double, val lng: Double, val zoom: Int?) : LootFilterResult()

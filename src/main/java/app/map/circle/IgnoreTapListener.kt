/*
 * Accepts a map view, point and index and does nothing with them.
 */
package app.map.circle

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class IgnoreTapListener : (MapView, GeoPoint, Int) -> Unit {
	
	override fun invoke(mapView: MapView, geoPoint: GeoPoint, pointIndex: Int) {}
}

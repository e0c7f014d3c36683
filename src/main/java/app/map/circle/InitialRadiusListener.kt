/*
 * Creates the circle on the first tap: it sets the tapped point as center, sizes the radius from
 * the visible map area, then redraws and reports both values.
 */
package app.map.circle

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import kotlin.math.abs
import kotlin.math.min

class InitialRadiusListener(
	val overlay: CircleOverlay,
	val onPointSet: (CircleOverlay, GeoPoint) -> Unit,
	val onRadiusChanged: (CircleOverlay, Double) -> Unit
) : (MapView, GeoPoint) -> Unit {
	override fun invoke(mapView: MapView, clickGeoPoint: GeoPoint) {
		val circle = overlay
		// Once a center exists, later taps leave the circle alone.
		if (circle.center != null) return
		val boundingBox = mapView.projection.boundingBox
		// Initial radius is a quarter of the shorter side of the visible area
		val widthDifference = abs(
			circle.geoMath.distanceMeters(
				GeoPoint(boundingBox.latNorth, boundingBox.lonEast),
				GeoPoint(boundingBox.latNorth, boundingBox.lonWest)
			)
		)
		val heightDifference = abs(
			circle.geoMath.distanceMeters(
				GeoPoint(boundingBox.latNorth, boundingBox.lonEast),
				GeoPoint(boundingBox.latSouth, boundingBox.lonEast)
			)
		)
		val minSide = min(widthDifference, heightDifference)
		circle.setCenter(clickGeoPoint)
		// E.g. a view 4000 m wide and 2400 m tall gives minSide 2400 and a 600 m radius.
		val initialRadius = minSide / 4
		circle.setRadius(initialRadius)
		mapView.invalidate()
		onPointSet.invoke(circle, clickGeoPoint)
		onRadiusChanged.invoke(circle, initialRadius)
	}
}

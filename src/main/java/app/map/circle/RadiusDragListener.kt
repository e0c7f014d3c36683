/*
 * Applies handle drags to the circle through its setters, redrawing the map and reporting the new
 * center or radius after each move.
 */
package app.map.circle

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import kotlin.math.abs

class RadiusDragListener(
	val overlay: CircleOverlay,
	val onPointMoved: (CircleOverlay, GeoPoint) -> Unit,
	val onRadiusMeasured: (CircleOverlay, Double) -> Unit,
	val mode: Int
) : (MapView, Int, GeoPoint) -> Unit {
	// pointIndex 0 moves the center, 1 the radius handle
	override fun invoke(mapView: MapView, pointIndex: Int, newGeoPoint: GeoPoint) {
		// Mode 0 stores the finger point in lineEnd so the handle, connector and distance label
		// follow it; any other mode clears lineEnd, so the handle snaps to the recomputed
		// radiusPoint.
		when (mode) {
			0 -> {
				val circle = overlay
				when (pointIndex) {
					0 -> {
						circle.setCenter(newGeoPoint)
						mapView.invalidate()
						onPointMoved.invoke(circle, newGeoPoint)
					}
					1 -> {
						circle.lineEnd = newGeoPoint
						// Without a center, this radius drag changes nothing but lineEnd.
						circle.center?.let { center ->
							val radius = circle.geoMath.distanceMeters(center, newGeoPoint)
							// setRadius moves radiusPoint to the clamped edge point, which can
							// differ from the dragged point.
							circle.setRadius(radius)
							mapView.invalidate()
							onRadiusMeasured.invoke(circle, radius)
						}
					}
				}
			}
			else -> {
				val circle = overlay
				when (pointIndex) {
					0 -> {
						circle.setCenter(newGeoPoint)
						mapView.invalidate()
						onPointMoved.invoke(circle, newGeoPoint)
					}
					1 -> {
						circle.lineEnd = null
						circle.center?.let { center ->
							val radius = abs(circle.geoMath.distanceMeters(center, newGeoPoint))
							circle.setRadius(radius)
							mapView.invalidate()
							onRadiusMeasured.invoke(circle, radius)
						}
					}
				}
			}
		}
	}
}

/*
 * Adds one search-marker overlay to the map and passes locations to it; null hides the marker.
 */
package com.galvovel.izurvive.map.searchlocation

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

class SearchLocationController(mapView: MapView) {

	private val overlay = SearchLocationOverlay()

	init {
		mapView.overlays.add(overlay)
	}

	fun setLocation(point: GeoPoint?) {
		overlay.setPoint(point)
	}
}

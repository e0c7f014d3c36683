/*
 * Callback for map taps and long presses; returning true reports the gesture as handled.
 */
package com.galvovel.izurvive.map.tapdetector

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

interface TapDetectorReceiver {

    fun onMapLongPress(mapView: MapView, point: GeoPoint): Boolean
    fun onTap(point: GeoPoint): Boolean
}

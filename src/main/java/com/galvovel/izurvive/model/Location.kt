/*
 * Lets any implementing type expose its position as an osmdroid GeoPoint.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

interface Location {
    val coordinate: GeoPoint
}

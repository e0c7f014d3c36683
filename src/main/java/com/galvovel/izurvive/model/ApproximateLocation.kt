/*
 * Implements Location with a map coordinate, nullable in-game and GPS points, and a projected
 * size.
 */
package com.galvovel.izurvive.model

import org.osmdroid.util.GeoPoint

data class ApproximateLocation(override val coordinate: GeoPoint, val ingameLocation: PointD?,
                               val gpsLocation: PointD?, val projectedSize: Long) : Location

package com.galvovel.izurvive.map.calcs

import com.galvovel.izurvive.model.PointD

import org.osmdroid.util.GeoPoint

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin

class SphericalMercator {
    private val EARTH_RADIUS = 6378137.0  // WGS84 Earth radius in meters
    /**
     * At this latitude y equals x's extent (about 20037508.34 m), so the projected world is
     * square.
     */
    private val MAX_LATITUDE = 85.0511287798  // Maximum allowed latitude for Mercator

    /**
     * Converts latitude and longitude to Web Mercator projection.
     */
    fun project(geoPoint: GeoPoint, restrictLatitude: Boolean = true): PointD {
        // Clamping keeps sin(latitude) away from ±1. At the poles the ln term would be infinite.
        val latitude = if (restrictLatitude) {
            geoPoint.latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)
        } else {
            geoPoint.latitude
        }

        // Same as radians(longitude) * radius. 180° gives π·6378137 ≈ 20037508.34.
        val x = (geoPoint.longitude * EARTH_RADIUS).toRadians()
        val y = EARTH_RADIUS * ln((1 + sin(latitude.toRadians())) / (1 - sin(latitude.toRadians()))) / 2

        return PointD(x, y)
    }

    /**
     * Converts Web Mercator coordinates back to latitude/longitude.
     */
    fun unproject(point: PointD): GeoPoint {
        val longitude = (point.x / EARTH_RADIUS).toDegrees()
        val latitude = (2 * atan(exp(point.y / EARTH_RADIUS)) - (PI / 2)).toDegrees()
        return GeoPoint(latitude, longitude)
    }

    /**
     * Computes the distance between two points in Web Mercator projection.
     */
    fun distanceBetween(geoPoint1: GeoPoint, geoPoint2: GeoPoint): Double {
        val p1 = project(geoPoint1)
        val p2 = project(geoPoint2)
        return p1.distance(p2)
    }

    private fun Double.toRadians() = Math.toRadians(this)
    private fun Double.toDegrees() = Math.toDegrees(this)
}

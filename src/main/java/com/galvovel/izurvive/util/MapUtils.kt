/*
 * Converts between a map's planar coordinates and latitude/longitude through spherical Web
 * Mercator. toPointD projects to metres, then scales, offsets and optionally swaps axes.
 * toGeoPoint undoes those steps in reverse order.
 */
package com.galvovel.izurvive.util

import com.galvovel.izurvive.domain.model.LocationParams
import com.galvovel.izurvive.model.PointD
import java.awt.geom.Point2D
import com.jhlabs.map.proj.ProjectionFactory
import org.osmdroid.util.GeoPoint

class MapUtils() {
    private val projection = ProjectionFactory.fromPROJ4Specification(
            arrayOf(
                    "EPSG:3857",
                    "+proj=merc",
                    "+a=6378137",
                    "+b=6378137",
                    "+lat_ts=0.0",
                    "+lon_0=0.0",
                    "+x_0=0.0",
                    "+y_0=0",
                    "+k=1.0",
                    "+units=m",
                    "+nadgrids=@null",
                    "+wktext",
                    "+no_defs"
            )
    )

    fun toGeoPoint(locationParams: LocationParams, x: Double, y: Double): GeoPoint {
        // With switchAxis set, the incoming x and y are swapped back, mirroring the final swap in
        // toPointD.
        val (latitude, longitude) = if (!locationParams.switchAxis) Pair(x, y) else Pair(y, x)
        // Subtracting the offset and then dividing reverses toPointD's scaling. For example, 250
        // with dx 50 and kx 2 gives 100 metres. A zero kx or ky yields an infinite or NaN
        // coordinate.
        val regularPoint = Point2D.Double((latitude - locationParams.dx) / locationParams.kx, (longitude - locationParams.dy) / locationParams.ky)
        val geoP = projection.inverseTransform(regularPoint, Point2D.Double())
        return GeoPoint(geoP.y, geoP.x)
    }

    fun toPointD(locationParams: LocationParams, lat: Double, lon: Double): PointD {
        val geoPoint = projection.transform(Point2D.Double(lon, lat), Point2D.Double())
        val x = geoPoint.x * locationParams.kx + locationParams.dx
        val y = geoPoint.y * locationParams.ky + locationParams.dy
        return if(!locationParams.switchAxis) PointD(x, y) else PointD(y, x)
    }
}

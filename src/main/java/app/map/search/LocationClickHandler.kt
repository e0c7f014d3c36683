/*
 * Turns a tap on a search-result row into a map action: the row holder passes a position, and the
 * handler's fixed type decides how the item at that position is cast and resolved. Types 0 and 1
 * build an ApproximateLocation from the item's coordinates with adapter.locationParams and
 * adapter.sortCache. They fall back to a listener without arguments when no location can be built.
 * Any other type forwards the named item's stored location unchanged.
 */
package app.map.search

import app.geo.GeoCalculator
import app.projection.EarthProjector
import com.galvovel.izurvive.model.ApproximateLocation
import com.galvovel.izurvive.model.PointD

class LocationClickHandler(
    val adapter: MapSearchLocationsAdapter,
    val type: Int,
) : (Int) -> Unit {
    /**
     * The type must match the kind of item at the position, otherwise the cast below throws
     * ClassCastException.
     */
    override fun invoke(position: Int): Unit = when (type) {
        0 -> {
            val item = adapter.getItem(position) as GpsLocationItem
            val location = adapter.locationParams?.run {
                if (item.isComplete) {
                    val x = item.x
                    val y = item.y
                    if (x != null && y != null) {
                        val projector = adapter.sortCache.projector as EarthProjector
                        // The axes are swapped when switchAxis is set, then 0.005 is added to
                        // each, so x=10, y=20 with switchAxis true gives (20.005, 10.005).
                        val mapPoint = GeoCalculator.toMapPoint(
                            this,
                            (if (!switchAxis) x else y) + 0.005,
                            (if (!switchAxis) y else x) + 0.005,
                        )
                        val radius = pixelToMeterRatio * 100.0
                        // Inverts the linear map transform mapPoint = pixel * k + d, e.g.
                        // mapPoint.x=250, dx=50, kx=2 gives pixelX=100, before the projector turns
                        // pixels back into a geo point.
                        val pixelX = (mapPoint.x - dx) / kx
                        val pixelY = (mapPoint.y - dy) / ky
                        val point = projector.toGeoPoint(PointD(pixelX, pixelY))
                        // Radius in meters scaled to 2^60 units per equatorial circumference
                        ApproximateLocation(
                            point,
                            mapPoint,
                            PointD(x, y),
                            (radius * 1.152921504606847E18 / 4.007501668557849E07).toLong(),
                        )
                    } else null
                } else null
            }
            // The location is null when locationParams is null, the item is incomplete or a
            // coordinate is missing, and then the GPS row calls namedClickListener instead.
            if (location != null) {
                adapter.clickListener(location)
            } else {
                adapter.namedClickListener()
            }
        }
        1 -> {
            val item = adapter.getItem(position) as CoordsItem
            val location = adapter.locationParams?.run {
                if (item.isComplete) {
                    val x = item.x
                    val y = item.y
                    if (x != null && y != null) adapter.sortCache.toApproximateLocation(this, x, y)
                    else null
                } else null
            }
            if (location != null) {
                adapter.clickListener(location)
            } else {
                adapter.coordsClickListener()
            }
        }
        else -> {
            val item = adapter.getItem(position) as NamedLocationItem
            adapter.clickListener(item.cityNameLocation)
        }
    }
}

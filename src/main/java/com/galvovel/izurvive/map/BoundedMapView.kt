/*
 * Extends the osmdroid MapView to keep the map inside a bounding box and to derive a minimum zoom
 * from the view size. setScrollableAreaLimitDouble stores the box and passes it to the base
 * class's latitude and longitude limits, adding the top/bottom padding on latitude. onSizeChanged
 * later reads the stored box to compute minZoom, and getMinZoomLevel reports that value. A zoom
 * listener keeps the loot icon scale in step with the map, and detaching closes the offline tile
 * archive.
 */
package com.galvovel.izurvive.map

import android.content.Context
import android.graphics.Point
import com.galvovel.izurvive.map.loot.ItemizedLootIconOverlay
import org.osmdroid.util.TileSystem
import org.osmdroid.api.IGeoPoint
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBase
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class BoundedMapView(
    context: Context?,
    provider: MapTileProviderBase?,
    private val offlineTilesArchive: MBOfflineTilesFileArchive,
) : MapView(context, provider, null, null, true) {


    /**
     * Lowest allowed zoom, returned by getMinZoomLevel; it stays 0 until onSizeChanged runs while
     * a limit is set.
     */
    private var minZoom = 0
    private var mapTopBottomPadding = 0

    /**
     * Pixel width and height of a region at an integer zoom, measured between its north-west and
     * south-east corners; a null region gives null.
     */
    fun toPixelSize(region: BoundingBox?, zoom: Int): Point? {
        if (region == null) return null
        val topLeft: Point = MapView.getTileSystem().LatLongToPixelXY(region.latNorth, region.lonWest, zoom, null)
        val bottomRight: Point = MapView.getTileSystem().LatLongToPixelXY(region.latSouth, region.lonEast, zoom, null)
        return Point(abs(bottomRight.x - topLeft.x), abs(bottomRight.y - topLeft.y))
    }

    /**
     * Last box passed to setScrollableAreaLimitDouble, or null once cleared; only that method
     * writes it.
     */
    var scrollableAreaLimit: BoundingBox? = null
        private set

    /**
     * Recomputes minZoom on every size change, but only while a latitude or longitude limit is
     * set. widthZoom and heightZoom are base-2 logs of the view size over TileSystem.getTileSize(); a ratio of 4 gives 2.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scrollableAreaLimit?.let { limit ->
            if (isScrollableAreaLimitLatitude || isScrollableAreaLimitLongitude) {
                val tileSize = TileSystem.getTileSize()
                val widthInTiles = w.toDouble() / tileSize
                val heightInTiles = h.toDouble() / tileSize
                val widthZoom = ln(widthInTiles) / ln(2.0)
                val heightZoom = ln(heightInTiles) / ln(2.0)
                if (!isHorizontalMapRepetitionEnabled && !isVerticalMapRepetitionEnabled) {
                    // For example, a 1080×1920 view with 256-pixel tiles is about 4.2 by 7.5
                    // tiles, so widthZoom ≈ 2.08 and heightZoom ≈ 2.91; without repetition minZoom
                    // is min(2, 2) = 2.
                    minZoom = min(floor(widthZoom).toInt(), floor(heightZoom).toInt())
                } else {
                    // zoom in far enough that the limited area fills the view
                    minZoom = max(ceil(widthZoom).toInt(), ceil(heightZoom).toInt())
                    // With repetition, the same view first gives max(3, 3) = 3. If the limited box
                    // at zoom 3 is still narrower or shorter than the view, minZoom goes up one
                    // more step, but never past maxZoomLevel.
                    val mapSize = toPixelSize(limit, minZoom)
                    if (mapSize != null && (w > mapSize.x || h > mapSize.y) && minZoom < maxZoomLevel) {
                        ++minZoom
                    }
                }
                // Raises the current zoom to the new minimum so the view is not left below it.
                if (zoomLevel < minZoom) {
                    controller.setZoom(minZoom)
                }
            }
        }
    }


    /**
     * Top and bottom padding applied to the latitude scroll limit.
     */
    fun setMapTopBottomPadding(topBottomPadding: Int) {
        if (mapTopBottomPadding != topBottomPadding) {
            mapTopBottomPadding = topBottomPadding
            // Requires that a limit has already been set, because the stored box is re-applied
            // with !! so the new padding takes effect.
            setScrollableAreaLimitDouble(scrollableAreaLimit!!)
            invalidate()
        }
    }


    override fun setScrollableAreaLimitDouble(boundingBox: BoundingBox?) {
        if (boundingBox == null) {
            resetScrollableAreaLimitLatitude()
            resetScrollableAreaLimitLongitude()
        } else {
            setScrollableAreaLimitLatitude(boundingBox.actualNorth, boundingBox.actualSouth,
                mapTopBottomPadding)
            setScrollableAreaLimitLongitude(boundingBox.lonWest, boundingBox.lonEast, 0)
        }
        // Stored after the limits are applied; onSizeChanged and setMapTopBottomPadding read it
        // later.
        this.scrollableAreaLimit = boundingBox

    }

    init {
        // Sets the scale for the starting zoom, since the listener only fires on later zoom
        // changes.
        ItemizedLootIconOverlay.setGlobalIconScale(this.zoomLevelDouble)
        this.addMapListener(object : MapListener {

            override fun onScroll(e: ScrollEvent): Boolean {
                return false
            }

            override fun onZoom(e: ZoomEvent): Boolean {
                ItemizedLootIconOverlay.setGlobalIconScale(e.zoomLevel)

                return false
            }
        })
    }

    override fun onDetach() {
        // A NegativeArraySizeException from the base detach is only logged, so the archive is
        // still closed afterwards.
        try {
            super.onDetach()
        } catch (e: NegativeArraySizeException) {
            Timber.e(e, "Crash when detaching")
        }
        offlineTilesArchive.close()
    }

    /**
     * On each axis where the geo and pixel comparisons agree, the target moves past the location
     * by TileSystem.MapSize(zoomLevel); otherwise that axis lands exactly on the location.
     */
    fun centerOnGeoPoint(locationGeo: IGeoPoint) {
        val projection = this.projection
        val locationPx = Point()
        projection.toPixels(locationGeo, locationPx)
        val mapViewBoundsRect = projection.intrinsicScreenRect
        val mapViewCenterPx = Point(mapViewBoundsRect.centerX(), mapViewBoundsRect.centerY())
        //compute the new center, focus center of map toward the icon
        val geoOfMapCenter = projection.fromPixels(this.width / 2, this.height / 2)

        // Full map size in pixels at the current integer zoom, for example 256 × 2^3 = 2048 with
        // 256-pixel tiles at zoom 3.
        val mapSize = TileSystem.MapSize(this.zoomLevel)
        var newCenterPx = Point()
        // Here the location is west of the center by longitude but to its right in pixels, so one
        // map width is subtracted to reach the pixel on the west side; the next branch is the
        // mirror case.
        if (geoOfMapCenter.longitude > locationGeo.longitude && mapViewCenterPx.x < locationPx.x) {
            newCenterPx.x = locationPx.x - mapSize
        } else if (geoOfMapCenter.longitude < locationGeo.longitude && mapViewCenterPx.x > locationPx.x) {
            newCenterPx.x = locationPx.x + mapSize
        } else {
            newCenterPx.x = locationPx.x
        }

        // Latitude compares the E6 integers. A location south of the center that is drawn above it
        // on screen gets one map height added, and the mirror case subtracts it.
        if (geoOfMapCenter.latitudeE6 > locationGeo.latitudeE6 && mapViewCenterPx.y > locationPx.y) {
            newCenterPx.y = locationPx.y + mapSize
        } else if (geoOfMapCenter.latitudeE6 < locationGeo.latitudeE6 && mapViewCenterPx.y < locationPx.y) {
            newCenterPx.y = locationPx.y - mapSize
        } else {
            newCenterPx.y = locationPx.y
        }

        val mapController = this.controller
        // A MapController animates to these pixel values; any other controller falls back to an
        // immediate scrollTo.
        if (mapController is MapController) {
            mapController.animateTo(newCenterPx.x, newCenterPx.y)
        } else {
            this.scrollTo(newCenterPx.x, newCenterPx.y)
        }
    }

    override fun getMinZoomLevel(): Double {

        return minZoom.toDouble()
    }

    /**
     * Ratio of the tile size to 256 pixels.
     */
    val pixelScale: Double
        get() = TileSystem.getTileSize().toDouble() / 256.0
}

/*
 * A map view that draws tiles from an offline archive, keeps the loot marker scale in step with
 * the zoom, and computes its own minimum zoom. setScrollableAreaLimitDouble stores the bounding
 * box and applies the latitude and longitude limits, and setMapTopBottomPadding reapplies them
 * with new padding. onSizeChanged uses the stored box to recompute minZoom, which getMinZoomLevel
 * returns. onDetach releases the archive.
 */
package app.offline

import android.content.Context
import geo.Projector
import log.AppLog
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.PointL
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import app.map.overlay.LootMarkerOverlay
import projection.ProjectionUtils
import app.util3.CommonUtils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.max

class OfflineMapView internal constructor(
    context: Context,
    offlineTileProvider: OfflineTileProvider,
    private val archive: ClassEntry
) : MapView(context, offlineTileProvider, null, null, true) {

    private val projector = Projector()
    private var minZoom = 0.0

    private var mapTopBottomPadding = 0
    private var boundingBox: BoundingBox? = null

    init {
        // Set once from the starting zoom, because the listener only updates the scale on later
        // zoom events.
        LootMarkerOverlay.scale = ProjectionUtils.zoomToScale(zoomLevelDouble)
        addMapListener(ZoomListener())
    }

    override fun getMinZoomLevel() = minZoom

    override fun onDetach() {
        // A NegativeArraySizeException from the superclass is only logged, so the archive release
        // below still runs.
        try {
            super.onDetach()
        } catch (e: NegativeArraySizeException) {
            AppLog.log(e, "Crash when detaching")
        }
        archive.release()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Without a stored box or any scroll limit, the minimum zoom keeps its last value.
        if (boundingBox == null) return
        if (!isScrollableAreaLimitLatitude && !isScrollableAreaLimitLongitude) return

        // With map repetition off, 44 dp is taken off both dimensions; with repetition on, nothing
        // is taken off.
        val controlsHeight =
            (if (isHorizontalMapRepetitionEnabled || isVerticalMapRepetitionEnabled)
                0F
            else
                CommonUtils.dpToPx(44).toFloat()).toDouble()

        val width = w - controlsHeight
        val height = h - controlsHeight

        // Zoom levels at which the world is exactly as wide / as high as the view
        val widthZoom = ln(width / TileSystem.getTileSize()) / ln(2.0)
        val heightZoom = ln(height / TileSystem.getTileSize()) / ln(2.0)

        minZoom = if (isHorizontalMapRepetitionEnabled || isVerticalMapRepetitionEnabled) {
            // The larger zoom is rounded up, so the world fills the view on both axes; widthZoom
            // 2.0 and heightZoom 2.3 give 3.
            val newMinZoom = max(ceil(widthZoom), ceil(heightZoom))
            minZoom = newMinZoom
            val boxWidth = boundingBox?.run {
                val topLeft = projector.latLonToPixels(latNorth, lonWest, newMinZoom)
                val bottomRight = projector.latLonToPixels(latSouth, lonEast, newMinZoom)
                PointL(abs(bottomRight.x - topLeft.x), abs(bottomRight.y - topLeft.y))
            }
            // If the box at that zoom is smaller than the view on either axis, one more level is
            // added, unless the max zoom is already reached.
            if (boxWidth != null && (w > boxWidth.x || h > boxWidth.y) && newMinZoom < maxZoomLevel)
                newMinZoom + 1
            else minZoom
        } else minOf(widthZoom, heightZoom)

        // A current zoom below the new minimum is raised to it.
        if (zoomLevelDouble < minZoom)
            controller.setZoom(minZoom)
    }

    fun setMapTopBottomPadding(padding: Int) {
        if (mapTopBottomPadding != padding) {
            mapTopBottomPadding = padding
            // Needs a non-null box from an earlier setScrollableAreaLimitDouble call, because !!
            // throws otherwise.
            setScrollableAreaLimitDouble(boundingBox!!)
            invalidate()
        }
    }

    override fun setScrollableAreaLimitDouble(boundingBox: BoundingBox?) {
        // A null box clears both limits. Padding applies only to the latitude limit, and longitude
        // uses 0.
        if (boundingBox == null) {
            resetScrollableAreaLimitLatitude()
            resetScrollableAreaLimitLongitude()
        } else {
            setScrollableAreaLimitLatitude(
                boundingBox.actualNorth,
                boundingBox.actualSouth,
                mapTopBottomPadding
            )
            setScrollableAreaLimitLongitude(boundingBox.lonWest, boundingBox.lonEast, 0)
        }
        // Stored after the limits are applied; onSizeChanged and setMapTopBottomPadding read it.
        this.boundingBox = boundingBox
    }
}

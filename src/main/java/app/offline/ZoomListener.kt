package app.offline

import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import app.map.overlay.LootMarkerOverlay
import projection.ProjectionUtils

/**
 * Updates LootMarkerOverlay's shared scale on each zoom event, and returns false for both scroll
 * and zoom events.
 */
class ZoomListener : MapListener {
    override fun onScroll(event: ScrollEvent?) = false
    override fun onZoom(zoomEvent: ZoomEvent) = false.also {
        LootMarkerOverlay.scale = ProjectionUtils.zoomToScale(zoomEvent.zoomLevel)
    }
}

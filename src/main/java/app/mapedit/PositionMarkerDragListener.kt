/*
 * Connects a PositionMarker to osmdroid dragging. Drag start calls the owner's positionStyle with
 * the marker, and drag end calls polylineStyle with the marker and its dropped position.
 */
package app.mapedit

import com.galvovel.izurvive.model.PositionMarker
import org.osmdroid.views.overlay.Marker

class PositionMarkerDragListener(val owner: MarkerOverlayFactory,
                                 val marker: PositionMarker) : Marker.OnMarkerDragListener {

    /**
     * Moves during the drag are ignored; only start and end reach the owner.
     */
    override fun onMarkerDrag(marker: Marker) {}
    override fun onMarkerDragEnd(marker: Marker) {
        owner.polylineStyle.invoke(this.marker, marker.position)
    }
    override fun onMarkerDragStart(marker: Marker) {
        owner.positionStyle.invoke(this.marker)
    }
}

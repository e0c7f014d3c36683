/*
 * Sends the dropped marker's final position to the owner's editPositionStyle, together with the
 * EditPositionMarker this listener was built for.
 */
package app.mapedit

import org.osmdroid.views.overlay.Marker

class EditPositionMarkerDragListener(val owner: MarkerOverlayFactory,
                                     val marker: EditPositionMarker) : Marker.OnMarkerDragListener {

    override fun onMarkerDrag(marker: Marker) {}
    override fun onMarkerDragEnd(marker: Marker) {
        // this.marker is the edit model, while the parameter is the osmdroid view whose position
        // is read.
        owner.editPositionStyle.invoke(this.marker, marker.position)
    }
    override fun onMarkerDragStart(marker: Marker) {}
}

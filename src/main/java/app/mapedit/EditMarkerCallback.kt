/*
 * Turns circle overlay edits into calls to the owner's editCircleStyle. The marker passed in is
 * the one given at construction, and kind decides how the value is cast.
 */
package app.mapedit

import app.map.circle.CircleOverlay
import org.osmdroid.util.GeoPoint

class EditMarkerCallback(private val owner: MarkerOverlayFactory,
                         private val target: EditCircleMarker,
                         private val kind: Int) : Function2<CircleOverlay, Any, Unit> {
    // kind 0 forwards a point, any other kind forwards a numeric value
    override fun invoke(circle: CircleOverlay, value: Any) {
        when (kind) {
            // If the value's runtime type does not match kind, the cast throws ClassCastException.
            // The circle argument is never used.
            0 -> owner.editCircleStyle.invoke(target, value as GeoPoint)
            else -> owner.editCircleStyle.invoke(target, value as Double)
        }
    }
}

/*
 * An osmdroid Marker that shows a LootMarkerRenderer bitmap and applies the CoordinateConverter
 * correction to positions it receives. It is not drawn until setCorrectedPosition stores a
 * non-null point. Taps go to clickListener with the tapped map point only while selectable;
 * otherwise they go to the default Marker handling.
 */
package app.map.marker

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import app.loot.flow.LootMarkerRenderer
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import app.geo.corrected
import app.coordinates.CoordinateConverter

class SkinnedMarker(
    val mapView: MapView,
    val entityId: Long?,
    val clickListener: (SkinnedMarker, GeoPoint) -> Unit
) : Marker(mapView) {

    private var position: GeoPoint? = null

    private val movable: Boolean = true

    private var dragDisabled: Boolean = false

    private val converter = CoordinateConverter()

    init {
        infoWindow = null
        title = null
        setAnchor(ANCHOR_CENTER, ANCHOR_BOTTOM)
        // dragDisabled is still false here, so new markers start draggable.
        isDraggable = !dragDisabled
    }

    private var selectable = false

    fun setSkinIcon(
        name: String,
        color: String,
        groupColor: String,
        skinType: SkinType,
        type : PositionMarkerType,
        isGroup : Boolean,
        updatedDegrees: Float
    ) {
        val icon = LootMarkerRenderer(
            mapView.context,
            false
        ).createMarkerBitmap(
            name,
            color,
            groupColor,
            skinType,
            type,
            isGroup,
            updatedDegrees
        )
        setIcon(BitmapDrawable(mapView.context.resources, icon))
    }

    fun setDragDisabled(dragDisabled: Boolean) {
        this.dragDisabled = dragDisabled
        // Because movable is always true, the bracketed part is always true and this reduces to
        // !dragDisabled.
        isDraggable = !this.dragDisabled && (movable || selectable)
    }

    fun setCorrectedPosition(position: GeoPoint?) {
        // Calls super.setPosition directly so the already corrected point is not corrected again
        // by the override below; a null argument clears position and leaves the Marker's own
        // position unchanged.
        this.position = position?.corrected(converter.correction())
        this.position?.let {
            super.setPosition(it)
        }
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        // setPosition alone does not set this field, so the marker stays hidden until
        // setCorrectedPosition runs.
        if (position == null) return
        super.draw(canvas, mapView, shadow)
    }

    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        return if (selectable) {
            // Converts the tap's pixel coordinates to a map point through the current projection;
            // returning true consumes the tap.
            val pos = Point(event.x.toInt(), event.y.toInt()).let {
                mapView.projection.fromPixels(it.x, it.y) as GeoPoint
            }
            clickListener.invoke(this, pos)
            true
        } else {
            super.onSingleTapConfirmed(event, mapView)
        }
    }

    override fun setPosition(position: GeoPoint?) {
        super.setPosition(position?.corrected(converter.correction()))
    }

}

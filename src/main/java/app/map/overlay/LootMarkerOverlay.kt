/*
 * Shows loot items as copies of one marker drawable on an osmdroid map and hit-tests them with a
 * minimum touch size. The init block scales the marker by markerScale and centres its bounds on
 * the origin. That rect is offset to each item's screen point for hit tests and multiplied by the
 * companion scale when drawing. The companion scale belongs to the class, so changing it resizes
 * the markers of every instance at their next draw.
 */
package app.map.overlay

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.util.dpToPx
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.ItemizedIconOverlay

class LootMarkerOverlay(activity: FragmentActivity, aList: ArrayList<LootOverlayItem>, marker: Drawable, val markerScale: Float)
    : ItemizedIconOverlay<LootOverlayItem>(aList, marker, null, activity) {

    val bounds = Rect()

    init {
        val width = (marker.intrinsicWidth * markerScale).toInt()
        val height = (marker.intrinsicHeight * markerScale).toInt()
        bounds.set(0, 0, width, height)
        // Centring example: a 40 by 60 marker at markerScale 1 gets bounds (-20, -30, 20, 30).
        bounds.offset(-width / 2, -height / 2)
        marker.bounds = bounds
    }

    fun getDefaultMarker(): Drawable = mDefaultMarker

    fun setOnItemGestureListener(listener: OnItemGestureListener<LootOverlayItem>?) {
        this.mOnItemGestureListener = listener
    }

    fun getItems(): MutableList<LootOverlayItem> = mItemList

    override fun isEventOnItem(item: LootOverlayItem, x: Int, y: Int, view: MapView): Boolean {
        val position = Point()
        view.projection.toPixels(item.point, position)

        val hitRect = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
        // A negative inset grows the rect: when the minimum works out to 32 pixels, a 20-pixel
        // width is inset by -6 on each side and becomes 32 wide.
        if (hitRect.width() < MIN_TOUCH_SIZE) hitRect.inset((hitRect.width() - MIN_TOUCH_SIZE) / 2, 0)
        if (hitRect.height() < MIN_TOUCH_SIZE) hitRect.inset(0, (hitRect.height() - MIN_TOUCH_SIZE) / 2)
        hitRect.offset(position.x, position.y)

        return hitRect.contains(x, y)
    }

    override fun onDrawItem(canvas: Canvas, item: LootOverlayItem, curScreenCoords: Point, projection: Projection): Boolean {
        // Drawing uses the shared scale, not the scale the bounds were built with
        val scale = LootMarkerOverlay.scale
        val marker = mDefaultMarker ?: return false
        val markerBounds = bounds

        marker.setBounds(
            (markerBounds.left * scale).toInt() + curScreenCoords.x,
            (markerBounds.top * scale).toInt() + curScreenCoords.y,
            (markerBounds.right * scale).toInt() + curScreenCoords.x,
            (markerBounds.bottom * scale).toInt() + curScreenCoords.y
        )

        marker.draw(canvas)
        // Restores the unscaled, origin-centred bounds so the shared drawable does not keep one
        // item's screen position.
        marker.bounds = markerBounds
        return true
    }

    companion object {
        private val MIN_TOUCH_SIZE = 32.dpToPx().toInt()
        var scale: Double = 1.0
    }
}

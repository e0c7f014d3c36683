/*
 * Shows position markers and lets the user drag one to a new place. An ACTION_DOWN that hits an
 * item records it and the touch point. A later long press, if the listener allows it, takes the
 * item off the map and shows its bitmap in a floating ImageView. ACTION_MOVE moves that view, and
 * ACTION_UP turns the drop point into a coordinate, tells the listener and adds a new item for the
 * copied marker. A second finger or a cancel puts the lifted item back. Touch handling stays off
 * until `dragEnabled` is set to true.
 */
package com.galvovel.izurvive.map.marker.position

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galvovel.izurvive.model.PositionMarker
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.ItemizedIconOverlay
import org.osmdroid.views.overlay.OverlayItem

class SharpItemizedIconDraggingOverlay(
    context: Context,
    draggingView: ImageView,
    positionMarkerGestureListener: PositionMarkerGestureListener
) :
    SharpItemizedIconOverlay(
        context,
        ArrayList(),
        object : ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {

            override fun onItemSingleTapUp(index: Int, item: OverlayItem): Boolean {
                // Every item in this overlay must be a PositionMarkerOverlayItem, or this cast
                // throws.
                val taggedItem = item as PositionMarkerOverlayItem
                return positionMarkerGestureListener.onMarkerTapped(taggedItem.marker)
            }

            override fun onItemLongPress(index: Int, item: OverlayItem): Boolean {
                return false
            }
        }
    ) {
    private val context: Context = context
    private val itemizedIconDraggingView: ImageView = draggingView
    // The item hit by the latest ACTION_DOWN, kept while it is dragged; null when no item was hit.
    private var itemizedIconDraggingItem: PositionMarkerOverlayItem? = null
    private val gestureListener: PositionMarkerGestureListener = positionMarkerGestureListener

    var dragEnabled: Boolean

    // True only when the latest ACTION_DOWN hit an item; the tap overrides below use it to let
    // taps on empty map pass through.
    private var itemTouched = false
    // Set only by a successful long press, so a touched but unlifted item is never moved.
    private var isDragging = false
    private var grabOffsetX = 0
    private var grabOffsetY = 0
    private var downPoint: Point? = null
    // Places the view with top and left margins, so its layout params must be
    // CoordinatorLayout.LayoutParams. The grab offsets put the bitmap's bottom centre at (x, y).
    private fun moveDragView(x: Int, y: Int) {
        val layoutParams = itemizedIconDraggingView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.setMargins(x - grabOffsetX, y - grabOffsetY, 0, 0)
        itemizedIconDraggingView.layoutParams = layoutParams
    }

    override fun addItems(overlayItems: List<OverlayItem>): Boolean {
        // filter currently-dragged item so as to not draw its marker
        val filtered = ArrayList<OverlayItem>()
        for (item in overlayItems) {
            // Any other OverlayItem type throws here.
            val reqItem = item as PositionMarkerOverlayItem
            // A marker only touched (not yet picked up by a long press) stays.
            if (!isDragging || reqItem.marker != itemizedIconDraggingItem?.marker) {
                filtered.add(item)
            }
        }
        return super.addItems(filtered)
    }

    override fun onLongPress(event: MotionEvent, mapView: MapView): Boolean {
        if (itemizedIconDraggingItem == null) {
            return super.onLongPress(event, mapView)
        }

        // Returning true consumes the long press, so the marker stays in place and the base
        // long-press handling is skipped.
        if (!gestureListener.canPickUpMarker(itemizedIconDraggingItem!!.marker)) {
            return true
        }

        mItemList.remove(itemizedIconDraggingItem)
        // `populate()` follows each change to `mItemList` so the overlay rebuilds its drawn items,
        // and `invalidate` redraws the map.
        populate()
        mapView.invalidate()

        itemizedIconDraggingView.setImageBitmap(itemizedIconDraggingItem!!.bitmap)
        grabOffsetX =
            itemizedIconDraggingView.drawable.intrinsicWidth / 2
        grabOffsetY = itemizedIconDraggingView.drawable.intrinsicHeight
        // `downPoint` is always set by the same ACTION_DOWN that set the item, so it is never null
        // here.
        val drawX = downPoint!!.x
        val drawY = downPoint!!.y
        // visual item is offset upwards so the finger does not cover it
        moveDragView(drawX, drawY - 45)

        itemizedIconDraggingView.visibility = View.VISIBLE
        isDragging = true

        return true
    }

    override fun onSingleTapConfirmed(event: MotionEvent, mapView: MapView): Boolean {
        // When the press missed every item, the tap is left to other overlays and never reaches
        // `onMarkerTapped`.
        return itemTouched && super.onSingleTapConfirmed(event, mapView)
    }

    override fun onSingleTapUp(event: MotionEvent, mapView: MapView): Boolean {
        return itemTouched && super.onSingleTapUp(event, mapView)
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView): Boolean {
        if (!dragEnabled) {
            return false
        }

        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        val proj = mapView.projection
        val curScreenCoords = Point()
        // handle multi-touch or a cancelled gesture (discontinue drag)
        if (event.pointerCount > 1 || action == MotionEvent.ACTION_CANCEL) {
            val liftedItem = itemizedIconDraggingItem
            if (isDragging && liftedItem != null) {
                itemizedIconDraggingView.visibility = View.GONE
                mItemList.add(liftedItem)
                populate()
                mapView.invalidate()
            }
            itemTouched = false
            itemizedIconDraggingItem = null
            isDragging = false
            return super.onTouchEvent(event, mapView)
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                itemTouched = false
                itemizedIconDraggingItem = null
                val pos = Point(x, y)
                for (item in mItemList) {
                    proj.toPixels(item.point, curScreenCoords)
                    // The hit box is anchored bottom-centre, like the hotspot in `boundToHotspot`.
                    // For example, a 183 x 160 item at screen (500, 400) covers x from -91 up to
                    // but not including 91 and y from -160 up to 0, so a touch at (520, 300),
                    // offset (20, -100), hits it.
                    val mItemRect = Rect(
                        -item.width / 2, -item.height, item.width / 2, 0
                    )
                    if (mItemRect.contains(pos.x - curScreenCoords.x, pos.y - curScreenCoords.y)) {
                        itemTouched = true
                        itemizedIconDraggingItem = item as PositionMarkerOverlayItem
                        // dragging only starts on a long press
                        downPoint = Point(x, y)
                        isDragging = false
                        // The first hit in list order wins.
                        break
                    }
                }
                return super.onTouchEvent(event, mapView)
            }

            // Returning true while dragging keeps the map from panning under the finger.
            MotionEvent.ACTION_MOVE -> if (itemizedIconDraggingItem != null && isDragging) {
                // handle intended drag movement
                itemizedIconDraggingView.visibility = View.VISIBLE
                // visual item is offset upwards so the finger does not cover it
                moveDragView(x, y - 45)
            } else {
                return super.onTouchEvent(event, mapView)
            }

            MotionEvent.ACTION_UP -> if (itemizedIconDraggingItem != null && isDragging) {
                itemizedIconDraggingView.visibility = View.GONE
                val touchedGeoPoint =
                    proj.fromPixels(x, y - 45) as GeoPoint
                val updateMarker: PositionMarker = itemizedIconDraggingItem!!.marker.copy(
                    coordinate = touchedGeoPoint
                )
                val updateItem = PositionMarkerOverlayItem(context, updateMarker)
                // The listener gets the moved marker before its new item is added; the old item
                // was already removed on the long press.
                gestureListener.onMarkerMoved(updateMarker)
                mItemList.add(updateItem)
                populate()
                mapView.invalidate()
                itemizedIconDraggingItem = null
                isDragging = false
            } else {
                return super.onTouchEvent(event, mapView)
            }

            else -> return super.onTouchEvent(event, mapView)
        }
        return true
    }

    // `canPickUpMarker` decides whether a long press lifts the marker, `onMarkerTapped` supplies
    // the tap's handled result, and `onMarkerMoved` receives a copy carrying the drop coordinate.
    interface PositionMarkerGestureListener {
        fun canPickUpMarker(marker: PositionMarker): Boolean
        fun onMarkerTapped(marker: PositionMarker): Boolean
        fun onMarkerMoved(marker: PositionMarker)
    }

    init {
        dragEnabled = false
    }
}

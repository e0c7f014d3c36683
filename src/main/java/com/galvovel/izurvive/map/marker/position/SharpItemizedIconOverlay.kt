/*
 * Positions each marker's bounds so the item's point falls at the bottom centre of the image, or
 * at its centre. A null hotspot place counts as bottom centre, and any other place leaves the
 * image's top-left corner at the point.
 */
package com.galvovel.izurvive.map.marker.position

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.osmdroid.views.overlay.ItemizedIconOverlay
import org.osmdroid.views.overlay.OverlayItem

open class SharpItemizedIconOverlay(
    pContext: Context,
    pList: MutableList<out OverlayItem>,
    pOnItemGestureListener: ItemizedIconOverlay.OnItemGestureListener<OverlayItem>
) : ItemizedIconOverlay<OverlayItem>(pContext, pList, pOnItemGestureListener) {

    @Synchronized
    override fun boundToHotspot(marker: Drawable, place: OverlayItem.HotspotPlace?): Drawable {
        val offset = Rect()
        val markerWidth: Int = marker.intrinsicWidth
        val markerHeight: Int = marker.intrinsicHeight
        offset.set(0, 0, markerWidth, markerHeight)

        // For a 183 x 160 marker at bottom centre, the bounds (0, 0, 183, 160) shift by (-91,
        // -160) to (-91, -160, 92, 0).
        when (place ?: OverlayItem.HotspotPlace.BOTTOM_CENTER) {
            OverlayItem.HotspotPlace.CENTER -> offset.offset(-markerWidth / 2, -markerHeight / 2)
            OverlayItem.HotspotPlace.BOTTOM_CENTER -> offset.offset(-markerWidth / 2, -markerHeight)
            else -> {}
        }
        marker.bounds = offset
        return marker
    }
}

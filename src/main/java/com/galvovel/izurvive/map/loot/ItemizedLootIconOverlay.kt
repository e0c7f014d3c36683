/*
 * Draws loot items as one shared default marker, scaled by a global factor that follows the zoom
 * level, and hit-tests touches against the same scaled rectangle. init computes base bounds
 * centred on the item's point. onDrawItem scales and shifts those bounds for each item, then
 * restores them. hitTest scales a copy of the marker bounds in the same way and enlarges small hit
 * areas to a minimum size. setGlobalIconScale must be called whenever the zoom changes, and every
 * instance shares its value.
 */
package com.galvovel.izurvive.map.loot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.galvovel.izurvive.ui.map.LootOverlayItem
import com.galvovel.izurvive.ui.util.dpToPx

import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.ItemizedIconOverlay

open class ItemizedLootIconOverlay(
    pContext: Context?, pList: List<LootOverlayItem>?,
    pDefaultMarker: Drawable, val baseIconScale: Float
) : ItemizedIconOverlay<LootOverlayItem>(pList, pDefaultMarker, null, pContext) {

    companion object {
        private val DEFAULT_ICON_SIZE = 28.dpToPx().toInt()
        /**
         * Shared by every instance, and stays 1.0 until setGlobalIconScale is first called.
         */
        private var globalIconScale: Double = 1.0

        fun scaleForZoom(zoom: Double): Double {
            // Linear in zoom: zoom 10 gives 1.6, and zoom 0 gives 0.1.
            return zoom * (15.0) / 100.0 + 0.1
        }

        fun setGlobalIconScale(zoom: Double) {
            globalIconScale = scaleForZoom(zoom)
        }

    }

    /**
     * Base bounds centred on (0,0). onDrawItem derives each item's screen bounds from these and
     * restores them afterwards.
     */
    private var bounds: Rect = Rect()

    val defaultMarker: Drawable
        get() = mDefaultMarker

    fun getItems(): List<LootOverlayItem> = super.mItemList

    init {
        // icon size
        val iconWidth = (pDefaultMarker.intrinsicWidth * baseIconScale).toInt()
        val iconHeight = (pDefaultMarker.intrinsicHeight * baseIconScale).toInt()
        // Kotlin's indexed assignment calls Rect.set(0, 0, iconWidth, iconHeight), and the offset
        // then centres the rect on the origin. A 40x30 icon becomes (-20,-15,20,15).
        bounds[0, 0, iconWidth] = iconHeight
        bounds.offset(-iconWidth / 2, -iconHeight / 2)
        pDefaultMarker.bounds = bounds
    }

    /**
     * Sets the listener invoked when one of the items is tapped or long pressed.
     */
    fun setItemGestureListener(pOnItemGestureListener: ItemizedIconOverlay.OnItemGestureListener<LootOverlayItem>?) {
        mOnItemGestureListener = pOnItemGestureListener
    }

    // osmdroid 6.1 asks isEventOnItem, which bounds the marker to the item's bottom-centre hotspot, and not hitTest.
    override fun isEventOnItem(item: LootOverlayItem, eventX: Int, eventY: Int, mapView: MapView) =
        mapView.projection.toPixels(item.point, null).let { hitTest(item, mDefaultMarker, eventX - it.x, eventY - it.y) }

    override fun hitTest(
        pItem: LootOverlayItem,
        aMarker: Drawable,
        hitX: Int,
        hitY: Int
    ): Boolean {
        // Scale the base bounds by the global icon scale, as when drawing
        val bounds = aMarker.copyBounds().let {
            // Multiplying every edge keeps the rect centred on the hotspot, because the base
            // bounds are centred on the origin.
            Rect(
                (it.left * globalIconScale).toInt(),
                (it.top * globalIconScale).toInt(),
                (it.right * globalIconScale).toInt(),
                (it.bottom * globalIconScale).toInt()
            )
        }
        if (bounds.width() < DEFAULT_ICON_SIZE) {
            // A width below DEFAULT_ICON_SIZE gives a negative inset, which widens the rect evenly
            // on both sides. Width 20 against 28 insets by -4, giving 28.
            bounds.inset((bounds.width() - DEFAULT_ICON_SIZE) / 2, 0)
        }
        if (bounds.height() < DEFAULT_ICON_SIZE) {
            bounds.inset(0, (bounds.height() - DEFAULT_ICON_SIZE) / 2)
        }
        return bounds.contains(hitX, hitY)
    }

    override fun onDrawItem(
        canvas: Canvas,
        item: LootOverlayItem,
        curScreenCoords: Point,
        projection: Projection
    ): Boolean {
        // With no default marker, nothing is drawn and the item reports false.
        val marker = mDefaultMarker ?: return false
        // Scale the base bounds by the global icon scale
        marker.setBounds(
            (bounds.left * globalIconScale).toInt() + curScreenCoords.x,
            (bounds.top * globalIconScale).toInt() + curScreenCoords.y,
            (bounds.right * globalIconScale).toInt() + curScreenCoords.x,
            (bounds.bottom * globalIconScale).toInt() + curScreenCoords.y
        )
        // Every item draws the same Drawable instance, so its bounds must be set again for each
        // item.
        marker.draw(canvas)

        // Reset to base size so next frame scaling starts from original size
        marker.bounds = bounds
        return true
    }


}

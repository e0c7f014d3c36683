/*
 * Renders loot into map tiles. updateLoot rebuilds the loot overlays through
 * LootOverlay.createOverlays and converts each one into a tile icon description in tile-system
 * pixels. It then hands these descriptions to the OverlayTileProvider. The built overlays are kept
 * so long presses can be routed to them, with each press forwarding the pressed detailed object to
 * itemLongPressed. The overlay stays disabled until some loot yields overlays.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent

import com.galvovel.izurvive.map.FixedIconOverlayForTile
import com.galvovel.izurvive.map.IconOverlayForTile
import com.galvovel.izurvive.map.NormalIconOverlayForTile
import com.galvovel.izurvive.map.OverlayTileProvider
import com.galvovel.izurvive.map.loot.FixedMarkerOverlay
import com.galvovel.izurvive.map.loot.ItemizedLootIconOverlay
import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootDetailedObject

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.ItemizedIconOverlay
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.TilesOverlay

open class LootTilesOverlay(private val tileProvider: OverlayTileProvider, private val context: Context,
    aHorizontalWrapEnabled: Boolean,
    aVerticalWrapEnabled: Boolean,
    private val itemLongPressed: (LootDetailedObject) -> Boolean,
) : TilesOverlay(tileProvider, context, aHorizontalWrapEnabled, aVerticalWrapEnabled),
    LootOverlay {
    /**
     * Holds the current loot overlays in the order createOverlays returned them. They feed the
     * tile provider and receive long presses.
     */
    private var overlays = listOf<Overlay>()

    init {
        // The loading background is transparent, so tiles that have not loaded yet do not cover
        // the map below.
        setLoadingBackgroundColor(Color.TRANSPARENT)
        isEnabled = false
    }

    private val itemGestureListener =
        object : ItemizedIconOverlay.OnItemGestureListener<LootOverlayItem> {
            // Single taps are not consumed.
            override fun onItemSingleTapUp(index: Int, item: LootOverlayItem): Boolean {
                return false
            }

            override fun onItemLongPress(index: Int, item: LootOverlayItem): Boolean {
                return itemLongPressed(item.detailedObject)
            }
        }

    private fun createFixedIcon(overlay: FixedMarkerOverlay): IconOverlayForTile {
        // Positions are converted at a fixed zoom level of 22, so every icon's pixel coordinates
        // share one scale. Passing null makes the tile system allocate a new point.
        val pixel = MapView.getTileSystem().LatLongToPixelXY(overlay.center.latitude, overlay.center.longitude, 22.0, null)
        return FixedIconOverlayForTile(overlay.drawable, listOf(pixel), overlay.meterWidth, overlay.meterHeight)
    }

    private fun createItemizedIcon(overlay: ItemizedLootIconOverlay): IconOverlayForTile {
        // Each item is asserted non-null, so a null item throws.
        val pixels = overlay.getItems().map { lootObj ->
            val point = lootObj!!.point
            MapView.getTileSystem().LatLongToPixelXY(point.latitude, point.longitude, 22.0, null)
        }
        return NormalIconOverlayForTile(
            overlay.defaultMarker,
            overlay.baseIconScale,
            pixels,
        )
    }

    /**
     * Only the two overlay types that createOverlays produces are handled. Any other type throws a
     * RuntimeException.
     */
    private fun toIconOverlays(overlays: List<Overlay>): List<IconOverlayForTile> {
        return overlays.map { overlay ->
            when (overlay) {
                is ItemizedLootIconOverlay -> createItemizedIcon(overlay)
                is FixedMarkerOverlay -> createFixedIcon(overlay)
                else -> throw RuntimeException("Overlay $overlay not supported by LootTilesOverlay")
            }
        }
    }

    override fun updateLoot(loot: Loot?) {
        // Listeners are removed from the old overlays first, so replaced overlays no longer reach
        // itemLongPressed.
        overlays.forEach {
            if (it is ItemizedLootIconOverlay) {
                it.setItemGestureListener(null)
            }
        }
        overlays.forEach {
            if (it is FixedMarkerOverlay) {
                it.setLongPressListener(null)
            }
        }
        // Null loot gives an empty list, which clears the tile icons and disables this overlay.
        overlays = loot?.let { createOverlays(context, it) } ?: emptyList()
        overlays.forEach {
            if (it is ItemizedLootIconOverlay) {
                it.setItemGestureListener(itemGestureListener)
            }
        }
        overlays.forEach {
            if (it is FixedMarkerOverlay) {
                it.setLongPressListener { obj -> itemLongPressed(obj) }
            }
        }
        tileProvider.setIconOverlays(toIconOverlays(overlays))
        isEnabled = overlays.isNotEmpty()
    }

    override fun onLongPress(
        e: MotionEvent,
        mapView: MapView,
    ): Boolean {
        // Later overlays lie on top, so they are asked first
        overlays.reversed().forEach {
            // The first overlay that reports the press as handled ends the search. If none handles
            // it, the TilesOverlay default decides.
            val onLongPress = it.onLongPress(e, mapView)
            if (onLongPress) return onLongPress
        }
        return super.onLongPress(e, mapView)
    }
}

/*
 * Draws one text label per named location inside an osmdroid folder overlay. Each showLocations
 * call rebuilds the whole set, and the folder switches itself off when no labels are left.
 */
package com.galvovel.izurvive.ui.map

import android.graphics.Color

import com.galvovel.izurvive.map.TextOverlay
import com.galvovel.izurvive.model.NamedLocations
import com.galvovel.izurvive.ui.util.dpToPx

import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Overlay

class LocationsFolderOverlay : FolderOverlay() {
    private fun addOverlays(overlays: List<Overlay>) {
        mOverlayManager.addAll(overlays)
    }

    private fun createTextOverlays(locations: NamedLocations, heightOverlay: Boolean): List<TextOverlay> {
        // The colours swap for the height overlay. There it is white text on a black outline 1 dp
        // wide; otherwise it is black text on a white outline 0.5 dp wide.
        val outlineColor = if (heightOverlay) Color.BLACK else Color.WHITE
        val textColor = if (heightOverlay) Color.WHITE else Color.BLACK
        val outlineWidth = (if (heightOverlay) 1f else 0.5f).dpToPx()
        // A disabled location set yields no labels. Each label gets nameRU and then nameEN, and
        // whichever is null is skipped.
        return if (locations.enabled) locations.locations.map { TextOverlay(listOfNotNull(it.nameRU, it.nameEN).toTypedArray(), it.coordinate, it.minZoom, textColor, outlineColor, 48f, outlineWidth, false) } else listOf()
    }

    private fun clearOverlays() {
        mOverlayManager.clear()
    }

    fun showLocations(locations: NamedLocations?, heightOverlay: Boolean) {
        // The new labels are built before the old ones are cleared. A null set leaves an empty
        // list, which clears the folder.
        val newOverlays = locations?.let { createTextOverlays(it, heightOverlay) } ?: emptyList()
        clearOverlays()
        addOverlays(newOverlays)
        isEnabled = newOverlays.isNotEmpty()
    }
}

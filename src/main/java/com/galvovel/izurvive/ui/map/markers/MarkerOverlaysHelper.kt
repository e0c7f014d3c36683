/*
 * Empties a FolderOverlay by clearing its item list in place.
 */
package com.galvovel.izurvive.ui.map.markers

import org.osmdroid.views.overlay.FolderOverlay

fun FolderOverlay.clearOverlays() {
    clearItems()
}

private fun FolderOverlay.clearItems() {
    items.clear()
}

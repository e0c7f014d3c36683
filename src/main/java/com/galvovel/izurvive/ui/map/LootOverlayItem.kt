/*
 * Overlay item for one loot object, placed at its position with no uid, title or description.
 */
package com.galvovel.izurvive.ui.map

import com.galvovel.izurvive.model.LootDetailedObject
import org.osmdroid.views.overlay.OverlayItem

data class LootOverlayItem(val detailedObject: LootDetailedObject)
    : OverlayItem(null, null, null, detailedObject.position)

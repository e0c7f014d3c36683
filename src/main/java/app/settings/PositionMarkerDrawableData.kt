/*
 * Holds the inputs that LootMarkerRenderer needs to draw one preview marker bitmap on the settings
 * screen.
 */
package app.settings

import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType

data class PositionMarkerDrawableData(
    val name: String,
    val color: String,
    val groupColor: String,
    val skinType: SkinType,
    val positionMarkerType: PositionMarkerType
)

/*
 * Immutable row model pairing a skin type with an optional pack, a color string and its selection
 * state.
 */
package app.ui.markers

import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType

data class SkinTypeItem(
    val skinType: SkinType,
    val skinPack: SkinPack?,
    val color: String,
    @field:JvmField
    val isSelected: Boolean,
)

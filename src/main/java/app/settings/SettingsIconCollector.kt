/*
 * Updates the loot icon previews on the settings screen from an emitted value, in one of two modes
 * fixed at construction. Mode 0 treats the value as a scale, clamps it onto the slider and redraws
 * each preview bitmap from the matching PositionMarkerDrawableData. Any other mode treats it as a
 * LootIconStyle, checks the matching style button and swaps each preview's drawable. icons and
 * resIds are read by the same index, so resIds needs at least as many entries as icons, in the
 * same order.
 */
package app.settings

import app.loot.flow.LootMarkerRenderer
import app.ui.binding.FrameImageAltBinding
import app.ui.binding.FrameImageBinding
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.ui.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector

class SettingsIconCollector(
    private val fragment: SettingsFragment,
    private val icons: ArrayList<Any?>,
    private val resIds: List<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val scale = (value as Number).toFloat()
            val binding = fragment.binding!!
            binding.lootIconScaleSlider.value = scale.coerceIn(
                binding.lootIconScaleSlider.valueFrom,
                fragment.binding!!.lootIconScaleSlider.valueTo
            )
            icons.forEachIndexed { i, any ->
                val it = any as FrameImageAltBinding
                val resId = resIds[i] as PositionMarkerDrawableData
                // A new renderer is built for each icon on every emission, and the unclamped scale
                // is passed to it.
                val bitmap = LootMarkerRenderer(fragment.requireContext(), false)
                    .createMarkerBitmap(
                        resId.name,
                        resId.color,
                        resId.groupColor,
                        resId.skinType,
                        resId.positionMarkerType,
                        false,
                        scale
                    )
                it.imageView.setImageBitmap(bitmap)
            }
            return
        }
        val style = value as LootIconStyle
        val binding = fragment.binding!!
        // Exactly one style button ends up checked, because the value is either SIMPLE or
        // DETAILED.
        binding.simpleStyleButton.isChecked = style == LootIconStyle.SIMPLE
        binding.detailedStyleButton.isChecked = style == LootIconStyle.DETAILED
        icons.forEachIndexed { i, any ->
            val it = any as FrameImageBinding
            // Each entry pairs the two icon variants; the style ordinal picks one
            val resId = when (style.ordinal) {
                // Ordinal 1 selects the pair's first id and ordinal 0 selects the second; any
                // other ordinal throws.
                1 -> ((resIds[i] as Pair<*, *>).first as Number).toInt()
                0 -> ((resIds[i] as Pair<*, *>).second as Number).toInt()
                else -> throw NoWhenBranchMatchedException()
            }
            it.imageView.setImageResource(resId)
        }
    }
}

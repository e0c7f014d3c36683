/*
 * Applies each emitted marker scale to the settings slider and to every preview marker view.
 */
package app.settings

import app.ui.binding.FrameImageBinding
import com.galvovel.izurvive.ui.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector

class ScaleMarkersCollector(
    private val fragment: SettingsFragment,
    private val markers: ArrayList<FrameImageBinding>,
    private val systemScale: Float
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val scale = (value as Number).toFloat()
        val binding = fragment.binding!!
        // Clamped because the slider only accepts values inside its valueFrom..valueTo range.
        binding.markerScaleSlider.value = scale.coerceIn(
            binding.markerScaleSlider.valueFrom,
            fragment.binding!!.markerScaleSlider.valueTo
        )
        markers.forEach { marker ->
            val scale2 = systemScale * scale
            marker.root.scaleX = scale2
            marker.root.scaleY = scale2
        }
    }
}

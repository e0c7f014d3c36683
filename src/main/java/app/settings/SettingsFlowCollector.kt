/*
 * Mirrors one setting's emitted value onto the settings screen, and the mode picks both the target
 * views and the cast applied to the value. Booleans set switches, the theme sets a label, the
 * city-name scale sets a slider and two text sizes, and the consent flag shows or hides a
 * container.
 */
package app.settings

import android.util.TypedValue
import android.view.View
import app.util3.dpToPx
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.ui.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlowCollector(
    private val fragment: SettingsFragment,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value of the wrong type for the mode throws ClassCastException.
        when (mode) {
            0 -> {
                val v = value as Boolean
                fragment.binding!!.onlineTilesSwitch.isChecked = v
            }

            1 -> {
                val theme = value as Theme
                val tv = fragment.binding!!.themeValueText
                tv.text = when (theme) {
                    Theme.SYSTEM -> fragment.getString(R.string.settings_theme_system)
                    Theme.LIGHT -> fragment.getString(R.string.settings_theme_light)
                    Theme.DARK -> fragment.getString(R.string.settings_theme_dark)
                }
            }

            2 -> {
                val v = value as Boolean
                fragment.binding!!.keepScreenOnSwitch.isChecked = v
            }

            3 -> {
                val v = value as Boolean
                fragment.binding!!.crashReportingSwitch.isChecked = v
            }

            4 -> {
                val scale = (value as Number).toFloat()
                val b = fragment.binding!!
                // Only the slider value is clamped; the text sizes below use the raw scale.
                b.cityNameScaleSlider.value = scale.coerceIn(
                    b.cityNameScaleSlider.valueFrom,
                    b.cityNameScaleSlider.valueTo
                )
                // The base size of dpToPx(18) pixels scales linearly, so a scale of 1.5 gives 1.5
                // times that base, set in raw pixels with no further density scaling.
                val px = dpToPx(18) * scale
                b.cityNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
                b.cityNameSample.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
            }

            else -> {
                // Nullable, so null or false hides the consent container and only true shows it.
                val required = value as Boolean?
                fragment.binding!!.settingsAdsConsentContainer.visibility =
                    if (required == true) View.VISIBLE else View.GONE
            }
        }
    }
}

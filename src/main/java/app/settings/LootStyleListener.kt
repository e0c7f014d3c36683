/*
 * Writes the loot icon style picked in the settings toggle group back to the app settings each
 * time the group's callback a() fires.
 */
package app.settings

import app.loot2.AppSettings
import com.google.android.material.button.g_2
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.LootIconStyle
import com.galvovel.izurvive.ui.settings.SettingsFragment

class LootStyleListener(
    private val fragment: SettingsFragment,
) : g_2 {

    override fun a() {
        val b = fragment.binding!!
        val checked = b.lootIconStyleGroup.checkedButtonId

        val vm = fragment.getViewModel()
        // Any checked id other than the simple button, including no selection, maps to DETAILED.
        val style =
            if (checked.equals(R.id.settings_loot_simple_btn)) LootIconStyle.SIMPLE else LootIconStyle.DETAILED
        (vm.settings as AppSettings).lootIconStylePref = style
    }
}

/*
 * Suspends collecting one view-model flow into a SettingsIconCollector: mode 0 follows the
 * position marker scale flow, and any other mode follows the loot icon style flow.
 */
package app.settings

import com.galvovel.izurvive.ui.settings.SettingsFragment

suspend fun runLootIconStyleJob(
    fragment: SettingsFragment,
    icons: ArrayList<Any?>,
    resIds: List<Any?>,
    mode: Int
) {
    if (mode == 0) {
        fragment.getViewModel().positionMarkerScaleFlow.collect(SettingsIconCollector(fragment, icons, resIds, 0))
    } else {
        fragment.getViewModel().lootIconStyleFlow.collect(SettingsIconCollector(fragment, icons, resIds, 1))
    }
}

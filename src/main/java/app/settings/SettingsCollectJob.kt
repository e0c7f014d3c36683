/*
 * Suspends collecting one settings flow chosen by mode, feeding a SettingsFlowCollector that
 * mirrors its values into the settings views.
 */
package app.settings

import com.galvovel.izurvive.ui.settings.SettingsFragment

suspend fun collectSettingsJob(mode: Int, fragment: SettingsFragment) {
    when (mode) {
        0 -> fragment.getViewModel().onlineTilesFlow.collect(SettingsFlowCollector(fragment, 0))
        1 -> fragment.getViewModel().themeFlow.collect(SettingsFlowCollector(fragment, 1))
        2 -> fragment.getViewModel().keepScreenOnFlow.collect(SettingsFlowCollector(fragment, 2))
        3 -> fragment.getViewModel().crashReportingFlow.collect(SettingsFlowCollector(fragment, 3))
        // The job and collector modes differ from here on: job mode 4 uses collector mode 5, and
        // the else branch uses collector mode 4.
        4 -> fragment.adsManager.adsConsentManager.consentState.collect(SettingsFlowCollector(fragment, 5))
        else -> fragment.getViewModel().cityNameScaleFlow.collect(SettingsFlowCollector(fragment, 4))
    }
}

/*
 * Handles taps on the settings screen rows, and the mode fixed at construction picks the action.
 * Modes 0, 2 and 3 toggle a boolean preference, 1 opens the theme dialog, 4 shows the consent
 * privacy options form, 5 opens the privacy policy URL, 6 navigates to attribution, and any other
 * value opens the mediation debugger.
 */
package app.settings

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ads3.ConsentDismissLogger
import app.loot2.AppSettings
import app.util3.openUrl
import com.applovin.sdk.AppLovinSdk
import com.google.android.ump.UserMessagingPlatform
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.settings.SettingsFragment
import settings.ThemeDialogFragment

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val vm = fragment.getViewModel()
                val b = fragment.binding!!
                // The preference gets the opposite of what the switch shows now; the switch itself
                // is set again only when the matching flow emits to SettingsFlowCollector.
                val next = !b.onlineTilesSwitch.isChecked
                (vm.settings as AppSettings).onlineTilesPref = next
            }

            1 -> {
                val dlg = ThemeDialogFragment()
                dlg.show(fragment.parentFragmentManager, null)
            }

            2 -> {
                val vm = fragment.getViewModel()
                val b = fragment.binding!!
                val next = !b.keepScreenOnSwitch.isChecked
                (vm.settings as AppSettings).keepScreenOnPref = next
            }

            3 -> {
                val vm = fragment.getViewModel()
                val b = fragment.binding!!
                val next = !b.crashReportingSwitch.isChecked
                (vm.settings as AppSettings).crashReportingPref = next
            }

            4 -> {
                // Fails early when the ads manager has not been injected yet
                val consentManager = fragment.adsManager.adsConsentManager
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                val activity = fragment.requireActivity()
                UserMessagingPlatform.showPrivacyOptionsForm(activity, ConsentDismissLogger())
            }

            5 -> {
                val url = fragment.getString(R.string.privacy_policy_url)
                openUrl(fragment.requireContext(), url)
            }

            6 -> {
                val navController: NavController = fragment.findNavController()
                // Navigation runs with no options and an empty argument bundle.
                val navOptions: NavOptions? = null
                val args = bundleOf()
                // Navigate only when the current destination offers this action
                val destination = navController.currentDestination
                if (destination != null &&
                    destination.getAction(R.id.action_settings_fragment_to_attribution_fragment) != null
                ) {
                    navController.navigate(
                        R.id.action_settings_fragment_to_attribution_fragment,
                        args,
                        navOptions
                    )
                }
            }

            else -> {
                // Any mode outside 0..6 lands here, so an unexpected mode opens the debugger
                // instead of failing.
                val sdk: AppLovinSdk = AppLovinSdk.getInstance(fragment.requireActivity())
                sdk.showMediationDebugger()
            }
        }
    }
}

/*
 * Exposes the settings screen's single outgoing action, to the attribution screen, as an
 * argument-free ActionOnlyNavDirections built from its action id.
 */
package com.galvovel.izurvive.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

public class SettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionToAttributionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_fragment_to_attribution_fragment)
  }
}

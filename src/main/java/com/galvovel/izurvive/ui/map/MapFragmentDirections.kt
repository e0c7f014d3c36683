/*
 * Exposes the argument-free navigation action from the map fragment to the group management
 * discovery dialog as NavDirections.
 */
package com.galvovel.izurvive.ui.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.galvovel.izurvive.R

class MapFragmentDirections {
    companion object {
        fun actionMapFragmentToGroupManagementDiscoveryDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_map_fragment_to_group_management_discovery_dialog_fragment)
    }
}

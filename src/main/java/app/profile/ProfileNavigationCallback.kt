/*
 * Acts as a no-argument callback that navigates away from the profile destination, with type
 * choosing the target. 0 opens the login graph with account_required set to true, 1 opens legacy
 * group creation, and any other value opens group creation. Each branch navigates only if the
 * current destination has the action, so a callback fired after leaving the screen does nothing.
 */
package app.profile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.ProfileFragment

class ProfileNavigationCallback(val fragment: ProfileFragment, val type: Int) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                val navController = fragment.findNavController()
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_login_graph) != null) {
                    val args = Bundle()
                    // Every login started through this callback passes account_required as true.
                    args.putBoolean("account_required", true)
                    navController.navigate(R.id.action_profile_fragment_to_login_graph, args, null)
                }
            }
            1 -> {
                val navController = fragment.findNavController()
                val args = bundleOf()
                // Passes an empty bundle, and checks the action first because navigating with an
                // id the current destination lacks throws.
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_create_legacy_group_fragment) != null) {
                    navController.navigate(R.id.action_profile_fragment_to_create_legacy_group_fragment, args, null)
                }
            }
            else -> {
                val navController = fragment.findNavController()
                val args = bundleOf()
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_createGroupFragment) != null) {
                    navController.navigate(R.id.action_profile_fragment_to_createGroupFragment, args, null)
                }
            }
        }
    }

}

/*
 * Runs one of three fragment actions chosen by kind. 0 opens the profile screen through a global
 * navigation action, 1 calls the fragment's V and returns its result, and any other value resets
 * the view model. Kind 0 and the other kinds return Unit.
 */
package app.loot.filter

import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import kotlin.jvm.functions.Function0

class NavigateToProfile(private val fragment: MapFilterFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // An empty argument bundle, so the profile destination receives no arguments.
                val destination = bundleOf()
                val navController = fragment.findNavController()
                val currentDestination: NavDestination? = navController.currentDestination
                // Navigate only when the current destination offers the action
                if (currentDestination != null && currentDestination.getAction(R.id.action_global_profile_fragment) != null) {
                    // Passing null NavOptions leaves the action's own options in effect.
                    navController.navigate(R.id.action_global_profile_fragment, destination, null as NavOptions?)
                }
                Unit
            }
            1 -> fragment.V()
            else -> {
                // The reset's result is discarded, and Unit is returned in its place.
                fragment.viewModel.reset()
                Unit
            }
        }
    }
}

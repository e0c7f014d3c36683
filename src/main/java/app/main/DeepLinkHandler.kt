/*
 * Turns the intent's data URI into navigation or view-model events. The activity's combined parser
 * classifies the URI, and handle branches on the result type. Login, email-confirm and group-join
 * links go through navigateIfSupported, which drops the navigation when the current destination
 * lacks the action. Geo and in-game location links become events sent to the main view model. Loot
 * filter links open the map fragment with a filter argument, and unrecognised links change
 * nothing.
 */
package app.main

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.galvovel.izurvive.LoginGraphArgs
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.common.parser.UrlResult.ConfirmEmailUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.GeoLocationUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.GroupJoinUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.InGameLocationUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.LegacyGroupJoinUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.LoginUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.LootTypesFilterUrlResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.LootUsagesAndCategoriesFilterResult
import com.galvovel.izurvive.ui.common.parser.UrlResult.UnknownUrlResult
import com.galvovel.izurvive.ui.main.MainActivity
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.util.navigateSafely

class DeepLinkHandler(
    private val intent: Intent,
    private val activity: MainActivity,
) {
    suspend fun handle() {
        val uri = intent.data ?: return // no data, no deep link

        val combinedUrlParser = activity.combinedUrlParser
        // Geo links carry latitude and longitude and become GeoLinkEvent, while in-game links
        // carry map x and y and become GeoNavigationEvent; both pass the zoom through unchanged.
        when (val result = combinedUrlParser.parse(uri)) {
            is LoginUrlResult -> handleLogin(result)
            is ConfirmEmailUrlResult -> handleConfirmEmail(result)
            is GroupJoinUrlResult -> handleGroupJoin(result)
            is LegacyGroupJoinUrlResult -> handleLegacyGroupJoin(result)
            is GeoLocationUrlResult -> activity.mainViewModel.sendEvent(
                GeoLinkEvent(
                    result.mapLinkName,
                    result.lat,
                    result.lng,
                    result.zoom,
                )
            )
            is InGameLocationUrlResult -> activity.mainViewModel.sendEvent(
                GeoNavigationEvent(
                    result.mapLinkName,
                    result.x,
                    result.y,
                    result.zoom,
                )
            )
            is LootTypesFilterUrlResult -> activity.navController.navigateSafely(
                MainNavDirections.actionGlobalMapFragment(
                    MapFragment.NavigationArgument.LootTypes(result.lootTypes)
                )
            )
            is LootUsagesAndCategoriesFilterResult -> activity.navController.navigateSafely(
                MainNavDirections.actionGlobalMapFragment(
                    MapFragment.NavigationArgument.LootUsagesAndCategories(result.usages, result.categories, emptyList())
                )
            )
            // an unknown link is ignored
            UnknownUrlResult -> Unit
        }
    }

    private fun handleLogin(data: LoginUrlResult) {
        // A null current destination also takes this branch, because the parent id is then null.
        // The map is pushed first so the completion screen sits above it, and the account is
        // marked not required.
        if (activity.navController.currentDestination?.parent?.id != R.id.login_graph) {
            // always go to map first
            activity.navController.navigateSafely(
                MainNavDirections.actionGlobalMapFragment(
                    MapFragment.NavigationArgument.None
                )
            )
            val token = data.token
            // The check runs against the destination that is current after the map navigation; if
            // it doesn't offer the global complete-login action, the token is silently dropped.
            activity.navController.navigateIfSupported(
                R.id.action_global_complete_login_fragment,
                bundleOf("token" to token, "account_required" to false)
            )
        } else {
            // inside the login graph, don't go to the map
            val currentEntry = activity.navController.getBackStackEntry(R.id.login_graph)
            // getBackStackEntry throws if login_graph isn't on the back stack, but the enclosing
            // check already found it as the current destination's parent. The graph's own
            // accountRequired argument is carried over, and it falls back to false when that entry
            // has no arguments.
            val accountRequired = currentEntry.arguments?.let { LoginGraphArgs.fromBundle(it).accountRequired } ?:
                false
            activity.navController.navigateIfSupported(
                R.id.action_login_graph_to_complete_login_fragment,
                bundleOf("token" to data.token, "account_required" to accountRequired)
            )
        }
    }

    private fun handleConfirmEmail(data: ConfirmEmailUrlResult) {
        // on the change email screen, use its own action
        if (activity.navController.currentDestination?.id == R.id.change_email_fragment) {
            activity.navController.navigateIfSupported(
                R.id.action_change_email_fragment_to_complete_email_change_fragment,
                bundleOf("token" to data.token)
            )
        } else {
            // Anywhere else the global action is tried; if the current destination doesn't offer
            // it, nothing happens and the token is not used.
            activity.navController.navigateIfSupported(
                R.id.action_global_complete_email_change_fragment,
                bundleOf("token" to data.token)
            )
        }
    }

    private fun handleGroupJoin(data: GroupJoinUrlResult) {
        // make the map the start destination first
        activity.navController.graph.setStartDestination(R.id.map_fragment)
        // The bundle key token must match the argument name declared for the join destination, or
        // the fragment won't find it.
        activity.navController.navigateIfSupported(
            R.id.action_global_join_group_fragment,
            bundleOf("token" to data.token)
        )
    }

    private fun handleLegacyGroupJoin(data: LegacyGroupJoinUrlResult) {
        // make the map the start destination first
        activity.navController.graph.setStartDestination(R.id.map_fragment)
        // The legacy form carries a group name and password instead of a token, passed under
        // group_name and group_password.
        activity.navController.navigateIfSupported(
            R.id.action_global_join_legacy_group_fragment,
            bundleOf(
                "group_name" to data.groupName,
                "group_password" to data.groupPassword
            )
        )
    }
}

// navigates only when the current destination offers the action
private fun NavController.navigateIfSupported(actionId: Int, args: Bundle) {
    // getAction also searches the destination's parent graphs, so global actions declared on the
    // root graph count. A null destination skips navigation, and the null options leave the
    // action's own options in force.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args, null)
    }
}

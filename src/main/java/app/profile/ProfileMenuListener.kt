/*
 * Handles the profile toolbar menu and the swipe-to-refresh gesture for ProfileFragment. Each menu
 * item navigates from the profile destination to the join, legacy join or account screen. It does
 * so only when the current destination defines the action, because NavController throws for an
 * action id it cannot resolve. Refresh reloads the profile in the view model's scope for logged-in
 * users. Otherwise it stops the spinner and shows a login-required snackbar.
 */
package app.profile

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.ProfileFragment
import kotlinx.coroutines.launch

class ProfileMenuListener(val fragment: ProfileFragment) :
        Toolbar.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_join -> {
                val navController = fragment.findNavController()
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_join_group_fragment) != null) {
                    val args = Bundle()
                    // The token key is present in the arguments with a null value.
                    args.putString("token", null)
                    navController.navigate(R.id.action_profile_fragment_to_join_group_fragment, args, null)
                }
                // Handled menu ids return true even when navigation was skipped, and unknown ids
                // return false.
                return true
            }
            R.id.menu_join_legacy -> {
                val navController = fragment.findNavController()
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_join_legacy_group_fragment) != null) {
                    val args = Bundle()
                    // Both legacy group keys are present in the arguments with null values.
                    args.putString("group_name", null)
                    args.putString("group_password", null)
                    navController.navigate(R.id.action_profile_fragment_to_join_legacy_group_fragment, args, null)
                }
                return true
            }
            R.id.menu_account -> {
                val navController = fragment.findNavController()
                val args = bundleOf()
                if (navController.currentDestination
                                ?.getAction(R.id.action_profile_fragment_to_accountFragment) != null) {
                    navController.navigate(R.id.action_profile_fragment_to_accountFragment, args, null)
                }
                return true
            }
            else -> return false
        }
    }

    override fun onRefresh() {
        val state = fragment.viewModel.userState.value
        // A null user state counts as logged out.
        if (state != null && state.isLoggedIn()) {
            val viewModel = fragment.viewModel
            // loadProfile runs inside viewModelScope, so the call is tied to the view model's
            // lifetime rather than the fragment's.
            viewModel.viewModelScope.launch { viewModel.loadProfile() }
        } else {
            // The spinner started by the swipe must be stopped here, because no load runs on this
            // branch to end it.
            fragment.binding.refreshSrl.isRefreshing = false
            Snackbar.make(fragment.binding.root, R.string.login_required, Snackbar.LENGTH_LONG).show()
        }
    }

}

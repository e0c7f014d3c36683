package app.profile

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.profile.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector
import app.util3.ResourceUtils
import util.getThemeColor

internal class ProfileUserStateCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<UserState?> {
    override suspend fun emit(value: UserState?) {
        val state = value
        val adapter = fragment.profileAdapter

        // Only a logged-in state selects a group; any other or null state clears the selection.
        adapter.selectedGroupId = (state as? UserState.LoggedIn)?.id
        // The list is rebuilt twice: once with the new selection, then again after initialized
        // changes.
        adapter.submitList(ProfileAdapter.buildGroupItems(adapter.items, adapter.selectedGroupId, adapter.initialized))
        // initialized ends true only for a non-null state that is not logged in; null gives false.
        val initialized = state?.isLoggedIn()
        adapter.initialized = initialized != null && !initialized
        adapter.submitList(ProfileAdapter.buildGroupItems(adapter.items, adapter.selectedGroupId, adapter.initialized))

        val binding = fragment.binding!!
        binding.userStateText.text = state?.let {
            ResourceUtils.formatUserState(
                state = it,
                secondaryColor = binding.userStateText.context.getThemeColor(android.R.attr.textColorSecondary)
            )
        }
        // A None state either leaves the screen or opens the login graph, depending on the saved
        // flag.
        if (state is UserState.None) {
            val backStackEntry = fragment.findNavController().currentBackStackEntry!!
            val savedStateHandle = backStackEntry.savedStateHandle
            // Coming back from the login flow leaves the screen instead of reopening login.
            val openedLogin = savedStateHandle.get<Boolean>("opened_login") == true
            if (openedLogin) {
                fragment.findNavController().e()
            } else {
                savedStateHandle.c()
                val navController = fragment.findNavController()
                val destination = navController.currentDestination
                if (destination != null && destination.getAction(R.id.action_profile_fragment_to_login_graph) != null) {
                    val bundle = Bundle()
                    // Login is opened without requiring an account.
                    bundle.putBoolean("account_required", false)
                    navController.navigate(R.id.action_profile_fragment_to_login_graph, bundle, null)
                }
            }
        }
    }
}

package app.profile

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.profile.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector
import com.galvovel.izurvive.ui.util.buildUserStateText
import com.galvovel.izurvive.util.resolveColorAttribute

internal class ProfileUserStateCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<UserState?> {
    override suspend fun emit(value: UserState?) {
        val state = value
        val adapter = fragment.profileAdapter

        // Only a logged-in state selects a group; any other or null state clears the selection.
        adapter.currentUserId = (state as? UserState.LoggedIn)?.id
        // The list is rebuilt twice: once with the new selection, then again after initialized
        // changes.
        // initialized ends true only for a non-null state that is not logged in; null gives false.
        val initialized = state?.isLoggedIn()
        adapter.showLoginItem = initialized != null && !initialized

        val binding = fragment.binding
        binding.usernameTv.text = state?.let {
            it.buildUserStateText(
                binding.usernameTv.context.resolveColorAttribute(android.R.attr.textColorSecondary)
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
                fragment.findNavController().popBackStack()
            } else {
                savedStateHandle["opened_login"] = true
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

/*
 * Applies a flow's emissions to the create-group screen. Kind 0 renders form states: it enables or
 * disables the create button, shows field or snackbar errors and navigates to the new group on
 * success. Other kinds react to the signed-in flag by opening login once and leaving the screen if
 * the user is still signed out afterwards. The fragment's binding must exist while collecting.
 */
package app.groupui

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState as GroupEvent
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.ErrorForbidden
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.ErrorGeneric
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.ErrorValidation
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.Idle
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.LoginRequired
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.Saving
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel.UiState.Success
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 handles group events, any other kind handles the signed-in state.
class GroupUiCollector(
    val fragment: CreateGroupFragment,
    val kind: Int,
) : FlowCollector<Any> {
    /**
     * Each value is cast to the type its kind expects, so a value of the other type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val value  = value as GroupEvent
                val binding = fragment.binding!!
                // The button and field error are reset on every emission so each state starts from
                // the same view; only Saving and Success disable the button again.
                binding.createBtn.isEnabled = true
                binding.groupNameTil.error = null
                when (value) {
                    Idle -> Unit
                    Saving -> binding.createBtn.isEnabled = false
                    is Success -> {
                        val window = fragment.requireActivity().window
                        // Hides the soft keyboard.
                        WindowInsetsControllerCompat(window, binding.root).hide(WindowInsetsCompat.Type.ime())
                        binding.createBtn.isEnabled = false
                        val navController = fragment.findNavController()
                        val groupId = value.group.id
                        val destination = navController.currentDestination
                        // Navigation happens only while the current destination still owns the
                        // action, so a repeated Success after leaving the screen does not navigate
                        // again; the new group's id is passed as group_id.
                        if (destination != null && destination.getAction(R.id.action_create_group_fragment_to_group_fragment) != null) {
                            val bundle = Bundle()
                            bundle.putLong("group_id", groupId)
                            navController.navigate(R.id.action_create_group_fragment_to_group_fragment, bundle, null)
                        }
                    }
                    // LoginRequired and ErrorGeneric show fixed strings, ErrorForbidden falls back
                    // to the generic message when its own is null, and ErrorValidation shows the
                    // issue stored for NAME under the name field.
                    LoginRequired -> Snackbar.make(binding.root, R.string.login_required, Snackbar.LENGTH_LONG).show()
                    is ErrorValidation -> binding.groupNameTil.error =
                        value.issues[ValidationParameter.NAME]
                    is ErrorForbidden -> Snackbar.make(binding.root, value.message ?: fragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show()
                    ErrorGeneric -> Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                }
            }

            else -> {
                val value  = value as Boolean
                // A true value needs nothing; only a signed-out state acts.
                if (!value) {
                    // Throws if there is no current back stack entry.
                    val savedStateHandle: SavedStateHandle = fragment.findNavController().currentBackStackEntry!!.savedStateHandle
                    // When opened_login is already true, the screen is left instead of launching the
                    // login graph again.
                    if (savedStateHandle.get<Boolean>("opened_login") == true) {
                        fragment.findNavController().popBackStack()
                    } else {
                        // The flag is stored before navigating, so when this screen comes back and
                        // the user is still signed out, the check above pops it instead of opening
                        // login again.
                        savedStateHandle["opened_login"] = true
                        val navController = fragment.findNavController()
                        val destination = navController.currentDestination
                        if (destination != null && destination.getAction(R.id.action_create_group_fragment_to_login_graph) != null) {
                            val bundle = Bundle()
                            bundle.putBoolean("account_required", true)
                            navController.navigate(R.id.action_create_group_fragment_to_login_graph, bundle, null)
                        }
                    }
                }
            }
        }
    }
}

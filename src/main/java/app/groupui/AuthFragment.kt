/*
 * Turns each value a flow emits into a change on the join-group screen, with the kind fixed at
 * construction choosing how the value is cast and shown. An emission that arrives while the
 * fragment has no binding is dropped. The login branch keeps a flag in the current back stack
 * entry's saved state, so the flag is still set when the user returns from the login graph.
 */
package app.groupui

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Invite
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragmentDirections
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel.JoinUiState
import com.galvovel.izurvive.ui.util.navigateSafely
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

/**
 * The join screen's collector (JoinGroupCollector): kind 0 the invite preview, 1 the logged-in
 * state, 2 the request state, any other the joined group.
 */
class AuthFragment(
    val fragment: JoinGroupFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            // A null invite or a missing preview sets the group name text to null.
            0 -> binding.groupNameTv.text = (value as Invite?)?.groupPreview?.name
            1 -> {
                // Only an account can join; the login graph opens once, then the screen is left.
                if (value == false) {
                    val savedStateHandle = fragment.findNavController().currentBackStackEntry!!.savedStateHandle
                    // On the first false the flag is unset, so it is set and login opens; on a
                    // false after returning, the flag is true, so the screen is popped.
                    if (savedStateHandle.get<Boolean>("opened_login") == true) {
                        fragment.findNavController().popBackStack()
                    } else {
                        savedStateHandle["opened_login"] = true
                        fragment.findNavController().navigateSafely(JoinGroupFragmentDirections.actionToLoginGraph(true))
                    }
                }
            }
            2 -> {
                // Only Loading disables the button; every other value, null included, enables it.
                binding.createBtn.isEnabled = value != JoinUiState.Loading
                val message = when (value) {
                    JoinUiState.NotFound -> fragment.getString(R.string.group_invite_not_found_message)
                    JoinUiState.LoginRequired -> fragment.getString(R.string.login_required)
                    is JoinUiState.Forbidden -> value.message ?: fragment.getString(R.string.something_went_wrong)
                    JoinUiState.Error -> fragment.getString(R.string.something_went_wrong)
                    else -> null
                }
                // Values with no message, such as Loading, show no snackbar.
                if (message != null) Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
            }
            else -> {
                WindowInsetsControllerCompat(fragment.requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
                // The value must be a non-null Group here; the cast fails otherwise.
                fragment.findNavController().navigateSafely(JoinGroupFragmentDirections.actionToGroupFragment((value as Group).id))
            }
        }
    }
}

/*
 * Handles clicks on the complete-login screen, with the mode fixed at construction. Mode 0 opens
 * the login graph and forwards the fragment's account_required flag. Mode 1 logs out and reruns
 * the token login in the view model's scope. Any other mode goes back up the stack.
 */
package login.complete

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment
import kotlinx.coroutines.launch

class CompleteLoginClickListener(private val fragment: CompleteLoginFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val navController: NavController = fragment.findNavController()
                val accountRequired = fragment.loginViewModel.value.accountRequired
                val currentDestination = navController.currentDestination
                // The check makes sure the current destination defines this action before
                // navigating, because a repeated click after leaving this screen would otherwise
                // make navigate throw.
                if (currentDestination?.getAction(R.id.action_complete_login_fragment_to_login_graph) != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("account_required", accountRequired)
                    navController.navigate(R.id.action_complete_login_fragment_to_login_graph, bundle, null)
                }
            }
            1 -> {
                val viewModel = fragment.viewModel.value
                viewModel.viewModelScope.launch {
                    runLoginCompletion(viewModel, 1)
                }
            }
            else -> fragment.findNavController().navigateUp()
        }
    }
}

/*
 * Binds a LoginFragment's views to its view model while the host's view lifecycle is at least
 * STARTED. One collector renders each LoginState as field errors, button enablement, keyboard
 * hiding or snackbars. The other turns each emitted email string into navigation to the
 * check-email screen. repeatOnLifecycle cancels collection when the view stops and restarts it on
 * the next start.
 */
package ui

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.login.login.LoginFragment
import validation.FieldKey

internal suspend fun collectLoginLifecycle(
    hostFragment: LoginFragment,
    loginFragment: LoginFragment,
) = hostFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // uiState is a StateFlow, so each restart first delivers the current state and the UI is
    // redrawn from it.
    loginFragment.viewModel.uiState.collect { state ->
        with(loginFragment) {
            // Every state starts by clearing the email error and re-enabling the button, so an
            // error or a disabled button from the previous state never carries over.
            binding.floAuthEmail.error = null
            binding.maeAuthSend.isEnabled = true
            when (state) {
                LoginState.Idle -> Unit
                LoginState.InProgress -> {
                    binding.maeAuthSend.isEnabled = false
                }
                is LoginState.Validated -> {
                    // Hide the soft keyboard
                    WindowInsetsControllerCompat(requireActivity().window, binding.clAuthContent)
                        .hide(WindowInsetsCompat.Type.ime())
                }

                is LoginState.AuthError -> {
                    // If the error map has no EMAIL entry, the lookup yields null and the field
                    // stays clear.
                    binding.floAuthEmail.error = state.errors[FieldKey.EMAIL]
                }

                is LoginState.EmailNotFoundError -> {
                    binding.floAuthEmail.error =
                        getString(R.string.login_error_not_found_message)
                }

                is LoginState.TooManyRequests -> Snackbar
                    .make(
                        binding.clAuthContent,
                        R.string.error_too_many_requests_message,
                        Snackbar.LENGTH_LONG,
                    )
                    .show()

                // This branch and TooManyRequests only show a snackbar, so the field error stays
                // cleared.
                LoginState.NoInternetError -> Snackbar
                    .make(
                        binding.clAuthContent,
                        R.string.login_error_message,
                        Snackbar.LENGTH_LONG,
                    )
                    .show()
            }
        }
    }
}

internal suspend fun collectLoginEvents(
    hostFragment: LoginFragment,
    loginFragment: LoginFragment,
) = hostFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Events come from a SharedFlow with no replay, so an email emitted while collection is
    // stopped is not delivered later.
    loginFragment.viewModel.events.collect { key ->
        findNavController(loginFragment).run {
            // Navigate only when the action is available from the current destination
            if (currentDestination?.getAction(R.id.action_login_fragment_to_check_login_email_fragment) != null) {
                val bundle = Bundle()
                // The "email" key is the argument name that the destination reads the address
                // under.
                bundle.putString("email", key)
                navigate(
                    R.id.action_login_fragment_to_check_login_email_fragment,
                    bundle,
                )
            }
        }
    }
}

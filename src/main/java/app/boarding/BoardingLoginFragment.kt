/*
 * Binds the login screen's email field and button by hand and drives them from the AuthViewModel
 * shared with the parent fragment. A click sends the typed text to validateCredentials, and each
 * emitted state then sets the controls: Loading disables them, EmailSuccess relabels the button
 * for the second step, PasswordSuccess navigates to the home graph, and any other state shows the
 * continue label. The binding lives only from onCreateView to onDestroyView, and both the click
 * handler and the state collector read it inside that window.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.binding.ButtonInputBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BoardingLoginFragment: HiltNestedFragmentBase() {

    private var binding: ButtonInputBinding? = null

    /**
     * The owner producer scopes the view model to the parent fragment, so sibling boarding
     * fragments get the same instance and the same state.
     */
    private val viewModel by viewModels<AuthViewModel>({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_boarding_login, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.email_til
        // missingId is set before each lookup, so with email_til present but login_btn absent the
        // exception names login_btn.
        val emailTil = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.email_til)
        if (emailTil != null) {
            missingId = R.id.login_btn
            val loginBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.login_btn)
            if (loginBtn != null) {
                // The layout root must be a CoordinatorLayout, otherwise this cast throws.
                val root = view as CoordinatorLayout
                binding = ButtonInputBinding(root, emailTil, loginBtn)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is destroyed keeps the fragment, which outlives its
        // view, from holding the old views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.button.setOnClickListener {
            viewModel.validateCredentials(binding!!.input.editText?.text.toString())
        }

        // Collecting in the view lifecycle scope stops with the view, so no state is applied after
        // the binding is cleared; collectLatest abandons work on an older state when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { state ->
                when (state) {

                    LoginState.Loading -> {
                        binding!!.input.isEnabled = false
                        binding!!.button.apply {
                            isEnabled = false
                        }
                    }

                    is EmailSuccess -> {
                        binding!!.input.isEnabled = true
                        binding!!.button.apply {
                            text = getString(R.string.complete_login)
                            isEnabled = true
                            invalidate()
                        }
                    }

                    LoginState.PasswordSuccess -> {
                        findNavController().navigate(
                            BoardingLoginFragmentDirections.actionBoardingLoginFragmentToHomeGraph()
                        )
                        // Called after navigating, so the shared view model leaves PasswordSuccess
                        // and returns to its initial state.
                        viewModel.setInitialState()
                    }

                    else -> {
                        binding!!.input.isEnabled = true
                        binding!!.button.apply {
                            text = getString(R.string.continue_text)
                            isEnabled = true
                        }
                    }
                }
            }
        }
    }
}

/*
 * Lets the user register with an email and a username. The email field starts with the view
 * model's email, a tap on the privacy text opens the policy URL in a browser, and the register
 * button sends both field texts to the view model. Coroutines bound to the view's lifecycle
 * collect the state flow, which sets the button's enabled flag and each field's error, and the
 * result flow. The binding is set in onCreateView and cleared in onDestroyView.
 */
package com.galvovel.izurvive.ui.login.registration

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.databinding.FragmentRegistrationBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import com.galvovel.izurvive.util.openUrlInBrowser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RegistrationFragment : Hilt_RegistrationFragment() {
    var binding: FragmentRegistrationBinding? = null
    val viewModel: RegistrationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        val emailTil = binding!!.emailTil
        val usernameTil = binding!!.usernameTil
        // Runs each time the view is created, so the field is refilled from the view model's
        // email. The safe call skips this if the layout has no edit text.
        emailTil.editText?.setText(viewModel.email)

        binding!!.privacyPolicyTv.setOnClickListener { requireContext().openUrlInBrowser(getString(R.string.privacy_policy_url)) }
        binding!!.registerBtn.setOnClickListener {
            // Both texts are read at click time and passed in the order email, then username.
            viewModel.register(emailTil.editText!!.text.toString(), usernameTil.editText!!.text.toString())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                binding!!.registerBtn.isEnabled = !state.isLoading
                emailTil.error = state.errors[ValidationParameter.EMAIL]
                // Each lookup is separate, so one field can show an error while a null entry
                // clears the other.
                usernameTil.error = state.errors[ValidationParameter.USERNAME]
            }
        }
        // A sent registration leads to the check-email screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resultFlow.collect {
                Log.e("RESULT", "$it")
                // Failed validation is matched before the general error branch, since when takes
                // the first match, so it shows no snackbar.
                when (it) {
                    is Result.Success -> findNavController().navigate(RegistrationFragmentDirections.actionToCheckLoginEmailFragment(it.data))
                    is Result.Error.FailedValidation -> {}
                    is Result.Error -> ISnackbar.showMessage(binding!!, R.string.registration_error_message)
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard when leaving the screen
        WindowInsetsControllerCompat(requireActivity().window, binding!!.root).hide(WindowInsetsCompat.Type.ime())
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.toolbar)
    }
}

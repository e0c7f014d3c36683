/*
 * Lets the user log in by email. A tap on the button passes the typed address to the view model's
 * login. Two coroutines bound to the view's lifecycle collect the view model's result and state
 * flows. A success navigates to the check-email screen with the success data, a failed validation
 * does nothing here, and any other error shows a snackbar. The state flow sets the button's
 * enabled flag and the email field's error.
 */
package com.galvovel.izurvive.ui.login.login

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
import com.galvovel.izurvive.databinding.FragmentLoginBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView clears it, so it must not be read
     * outside that span.
     */
    var binding: FragmentLoginBinding? = null
    val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        val emailTil = binding!!.emailTil
        val loginBtn = binding!!.loginBtn

        // The text is read at click time, not when the listener is set.
        loginBtn.setOnClickListener { viewModel.login(emailTil.editText!!.text.toString()) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.resultFlow.collect {
                Log.w("RESULT", "$it")
                // The failed-validation branch sits before the general error branch because when
                // takes the first match. Field errors appear through the state flow instead.
                when (it) {
                    is Result.Success -> findNavController().navigate(LoginFragmentDirections.actionToCheckLoginEmailFragment(it.data))
                    is Result.Error.FailedValidation -> {}
                    is Result.Error -> ISnackbar.showMessage(binding!!, R.string.login_error_message)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                loginBtn.isEnabled = !state.isLoading
                // A missing map entry gives null, which clears any earlier error on the field.
                emailTil.error = state.errors[ValidationParameter.EMAIL]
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

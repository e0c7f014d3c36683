/*
 * Shows the e-mail login form inside a parent fragment and forwards the typed address to the
 * BoardingViewModel shared with that parent. A button press calls login. While the view is at
 * least STARTED, the fragment collects loginResult and maps each state onto the button and the
 * e-mail field. The binding exists only between onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.databinding.FragmentBoardingLoginBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import com.galvovel.izurvive.util.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardingLoginFragment: Hilt_BoardingLoginFragment() {
    private var binding: FragmentBoardingLoginBinding? = null

    /**
     * checkNotNull throws IllegalStateException when binding is null, that is, before onCreateView
     * or after onDestroyView.
     */
    private val requireBinding: FragmentBoardingLoginBinding get() = checkNotNull(binding)
    
    /**
     * The view model is scoped to the parent fragment, so sibling boarding fragments share one
     * instance and its state. requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: BoardingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    //
    // Event handlers
    //

    private fun onLoginClicked(btn: View) {
        // The !! throws if the input layout has no edit text. The text is sent as typed, and the
        // outcome comes back through loginResult.
        viewModel.login(requireBinding.emailTil.editText!!.text.toString())
    }

    //
    // Fragment lifecycle events
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBoardingLoginBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.loginBtn.setOnClickListener(this::onLoginClicked)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so the binding is never touched after onDestroyView.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginResult.collect { result ->
                    requireBinding.loginBtn.isEnabled = true
                    // Each emission first re-enables the button and clears the field error, so
                    // only the current state's effect remains. For example, Pending followed by
                    // ErrorUnknown leaves the button enabled and shows a snackbar.
                    requireBinding.emailTil.error = null

                    when (result) {
                        // NOP
                        BoardingViewModel.UILoginResult.Idle -> {}
                        is BoardingViewModel.UILoginResult.Success -> {}

                        BoardingViewModel.UILoginResult.Pending -> {
                            requireBinding.loginBtn.isEnabled = false
                        }

                        is BoardingViewModel.UILoginResult.ErrorValidation -> {
                            // If the map has no EMAIL entry, the lookup yields null and the field
                            // shows no error.
                            requireBinding.emailTil.error = result.errors[ValidationParameter.EMAIL]
                        }

                        BoardingViewModel.UILoginResult.ErrorUnknown -> {
                            ISnackbar.showMessage(requireBinding, R.string.login_error_message)
                        }
                    }.exhaustive
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, and requireBinding throws
        // from here on.
        binding = null
    }
}

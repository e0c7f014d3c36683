/*
 * Shows the boarding registration form, reads the email and username fields and passes them to a
 * view model shared with the parent fragment. While the view is started, it collects the view
 * model's result stream and renders each result as button state, field errors or a snackbar. The
 * binding exists only between onCreateView and onDestroyView.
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
import com.galvovel.izurvive.databinding.FragmentBoardingRegistrationBinding
import com.galvovel.izurvive.ui.util.ISnackbar
import com.galvovel.izurvive.util.exhaustive
import com.galvovel.izurvive.util.openUrlInBrowser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardingRegistrationFragment : Hilt_BoardingRegistrationFragment() {

    private var binding: FragmentBoardingRegistrationBinding? = null
    /**
     * Throws IllegalStateException when read before the view is created or after it is destroyed.
     */
    private val requireBinding get() = checkNotNull(binding)

    /**
     * Scoping to the parent fragment makes every child fragment that asks the same parent get one
     * shared instance; requireParentFragment throws if this fragment is not nested in another
     * fragment.
     */
    private val viewModelDelegate by viewModels<BoardingViewModel>(ownerProducer = { requireParentFragment() })
    private val requireViewModel get() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardingRegistrationBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment instance survives.
        binding = null
    }

    private fun onPrivacyPolicyClick(view: View) {
        requireContext().openUrlInBrowser(
            getString(R.string.privacy_policy_url)
        )
    }

    private fun onSubmitClick(view: View) {
        // The double-bang assumes each text input layout wraps an edit text; without one this
        // throws NullPointerException.
        val email = requireBinding.emailTil.editText!!.text.toString()
        val username = requireBinding.usernameTil.editText!!.text.toString()

        requireViewModel.register(email, username)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.apply{
            privacyPolicyTv.setOnClickListener(::onPrivacyPolicyClick)
            registerBtn.setOnClickListener(::onSubmitClick)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so no
            // emission touches a destroyed binding.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                requireViewModel.uiResults.collect { result ->
                    requireBinding.registerBtn.isEnabled = true
                    requireBinding.emailTil.error = null
                    requireBinding.usernameTil.error = null
                    when (result){
                        BoardingViewModel.UIRegistrationResult.Idle -> {}
                        BoardingViewModel.UIRegistrationResult.Pending ->
                            requireBinding.registerBtn.isEnabled = false
                        is BoardingViewModel.UIRegistrationResult.Success -> {}
                        is BoardingViewModel.UIRegistrationResult.ErrorValidation ->{
                            // A parameter missing from the map reads as null, which leaves that
                            // field with no error.
                            requireBinding.emailTil.error = result.errors[ValidationParameter.EMAIL]
                            requireBinding.usernameTil.error = result.errors[ValidationParameter.USERNAME]
                        }
                        BoardingViewModel.UIRegistrationResult.ErrorUnknown ->
                            ISnackbar.showMessage(requireBinding, R.string.registration_error_message)
                    }.exhaustive
                }
            }
        }
    }

}

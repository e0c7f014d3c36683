/*
 * Lets a user type a new email address and submit it. Each edit goes to ChangeEmailViewModel,
 * whose uiState sets the field error and whether the button is enabled. Its state flow either
 * empties the field or shows a dialog to users who are not logged in. Both flows are collected in
 * the view lifecycle's scope, so they stop with the view.
 */
package com.galvovel.izurvive.ui.profile.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.databinding.FragmentChangeEmailBinding
import com.galvovel.izurvive.ui.profile.BaseState
import com.galvovel.izurvive.ui.profile.RefuseUnloggedUserDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangeEmailFragment : Hilt_ChangeEmailFragment() {
    /**
     * Holds the views only from onCreateView until onDestroyView; each !! below depends on running
     * in that window.
     */
    private var _binding: FragmentChangeEmailBinding? = null
    private val viewModel: ChangeEmailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangeEmailBinding.inflate(inflater, container, false)

        _binding!!.changeEmailBtn.setOnClickListener {
            // A hard cast: a host that is not a ComponentActivity throws here instead of skipping
            // the request.
            viewModel.changeEmail(requireActivity() as ComponentActivity)
        }

        _binding!!.emailTil.editText?.let { editText ->
            editText.addTextChangedListener { editable ->
                viewModel.updateEmail(editable.toString())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                updateUI(state)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is BaseState.DEFAULT_STATE -> clearFields()
                    is BaseState.REQUIRE_LOGIN -> RefuseUnloggedUserDialog().show(childFragmentManager, RefuseUnloggedUserDialog.TAG)
                }
            }
        }
        return _binding!!.root
    }

    private fun updateUI(state: ChangeEmailUiState) {
        // Only the EMAIL entry of an Error is shown; any other state gives null, which removes an
        // earlier message.
        _binding!!.emailTil.error = (state as? ChangeEmailUiState.Error)?.errors?.get(ValidationParameter.EMAIL)
        // The button is enabled only in Success, so it stays off while any error is shown.
        _binding!!.changeEmailBtn.isEnabled = state is ChangeEmailUiState.Success
    }

    private fun clearFields() {
        // Clearing fires the text listener above, so the view model also receives an empty email.
        _binding!!.emailTil.editText?.text?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(_binding!!.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hide the soft keyboard when leaving the screen
        WindowInsetsControllerCompat(requireActivity().window, _binding!!.root).hide(WindowInsetsCompat.Type.ime())
        // Must come after the keyboard call, which still reads the root view.
        _binding = null
    }
}

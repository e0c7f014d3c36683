/*
 * Lets a user type a new username and submit it through ChangeUsernameViewModel. Each edit is
 * forwarded with updateUsername, and the view model answers through uiState. Its state flow is
 * watched only to open a dialog when login is required; other states are ignored and, unlike the
 * email screen, never clear the field. Both collectors live in the view lifecycle's scope and stop
 * when the view goes away.
 */
package com.galvovel.izurvive.ui.profile.changeusername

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
import com.galvovel.izurvive.databinding.FragmentChangeUsernameBinding
import com.galvovel.izurvive.ui.profile.BaseState
import com.galvovel.izurvive.ui.profile.RefuseUnloggedUserDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangeUsernameFragment : Hilt_ChangeUsernameFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! reads are valid only in between.
     */
    private var _binding: FragmentChangeUsernameBinding? = null
    private val viewModel: ChangeUsernameViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChangeUsernameBinding.inflate(inflater, container, false)

        _binding!!.changeUsernameBtn.setOnClickListener {
            // If the activity is not a ComponentActivity, the click returns without calling the
            // view model.
            viewModel.changeUsername(requireActivity() as? ComponentActivity ?: return@setOnClickListener)
        }

        _binding!!.usernameTil.editText?.let { editText ->
            editText.addTextChangedListener { editable ->
                viewModel.updateUsername(editable.toString())
            }
        }

        // uiState drives the progress (the button is off while a request runs) and the field error.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                _binding!!.changeUsernameBtn.isEnabled = state !is UsernameUiState.Loading
                _binding!!.usernameTil.error = (state as? UsernameUiState.Error)?.errors?.get(ValidationParameter.USERNAME)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is BaseState.REQUIRE_LOGIN -> RefuseUnloggedUserDialog().show(childFragmentManager, RefuseUnloggedUserDialog.TAG)
                    else -> {}
                }
            }
        }
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(_binding!!.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hide the soft keyboard when leaving the screen
        WindowInsetsControllerCompat(requireActivity().window, _binding!!.root).hide(WindowInsetsCompat.Type.ime())
        // Cleared only after the keyboard call, which needs the root view.
        _binding = null
    }
}

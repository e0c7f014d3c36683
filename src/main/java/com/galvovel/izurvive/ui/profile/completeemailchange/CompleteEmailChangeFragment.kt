/*
 * Shows how an email change ends up: pending, success or error, driven by
 * CompleteEmailChangeViewModel's state flow. Each state picks which container is visible. The
 * success button clears the stored confirmation flag before leaving the screen. _binding holds the
 * views from onCreateView to onDestroyView.
 */
package com.galvovel.izurvive.ui.profile.completeemailchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentCompleteEmailChangeBinding
import dagger.hilt.android.AndroidEntryPoint
import emailchange.EmailChangeState
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CompleteEmailChangeFragment : Hilt_CompleteEmailChangeFragment() {
    private var _binding: FragmentCompleteEmailChangeBinding? = null

    private val viewModel: CompleteEmailChangeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompleteEmailChangeBinding.inflate(inflater, container, false)

        _binding!!.successDoneBtn.setOnClickListener {
            // Leaves this screen (the host activity is the whole program), clearing the
            // confirmation flag first.
            clearAccountEmailChangeConfirmed(requireContext())
            findNavController().navigateUp()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                updateUI(state)
            }
        }
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close icon is set after the toolbar is set up.
        setupToolbar(_binding!!.toolbar)
        _binding!!.toolbar.setNavigationIcon(R.drawable.ic_close_24dp)
    }

    private fun updateUI(state: EmailChangeState) {
        // Each visibility is computed on its own, so one container shows at a time; a state other
        // than Loading, Success, LoginRequired or Failure hides them all.
        _binding!!.pendingContainer.visibility = if (state is EmailChangeState.Loading) VISIBLE else GONE
        _binding!!.successContainer.visibility = if (state is EmailChangeState.Success) VISIBLE else GONE
        // LoginRequired and Failure share this container; for example, Failure shows it but hides
        // the login-required text set on the next line.
        _binding!!.errorContainer.visibility = if (state is EmailChangeState.LoginRequired || state is EmailChangeState.Failure) VISIBLE else GONE
        _binding!!.errorLoginRequiredTv.visibility = if (state is EmailChangeState.LoginRequired) VISIBLE else GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The state collector is tied to the view lifecycle, which ends before this runs, so
        // updateUI is not reached with a null binding.
        _binding = null
    }
}

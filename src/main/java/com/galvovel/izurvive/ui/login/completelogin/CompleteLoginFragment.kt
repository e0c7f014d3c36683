/*
 * Shows the progress and outcome of completing a login. onCreateView sets up the button handlers
 * and a collector of the view model's infoFlow. For each handled info state, the collector makes
 * exactly one of four containers visible (pending, success, error or errorLoggedIn) and fills in
 * the text that container needs. onViewCreated then sets up the toolbar and gives it a close icon.
 */
package com.galvovel.izurvive.ui.login.completelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentCompleteLoginBinding
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.util.resolveColorAttribute
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * [Fragment] for complete user login.
 *
 * Uses [ViewBinding][R.layout.fragment_complete_login].
 *
 */
@AndroidEntryPoint
class CompleteLoginFragment : Hilt_CompleteLoginFragment() {

    val viewModel by viewModels<CompleteLoginViewModel>()
    val loginViewModel by navArgs<CompleteLoginFragmentArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView; every access below unwraps it with !!.
     */
    private var binding: FragmentCompleteLoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentCompleteLoginBinding.inflate(inflater, container, false)
        val retryLoginBtn = binding!!.retryLoginBtn

        // Retry and logout are passed to the view model; the done button closes the screen by
        // navigating up.
        retryLoginBtn.setOnClickListener { viewModel.retryLogin() }

        binding!!.logoutBtn.setOnClickListener { viewModel.logout() }

        binding!!.successDoneBtn.setOnClickListener { findNavController().navigateUp() }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed. Any
        // state other than 0, 2, 3 or 4, including a null info, leaves container visibility
        // unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.infoFlow.collect { info ->
                val currentBinding = binding!!
                when (info?.state) {
                    0 -> {
                        currentBinding.pendingContainer.isVisible = true
                        currentBinding.successContainer.isVisible = false
                        currentBinding.errorContainer.isVisible = false
                        currentBinding.errorLoggedInContainer.isVisible = false
                    }
                    2 -> {
                        // The display name is built with the theme's secondary text color; with a
                        // null user the text is set to null.
                        currentBinding.successUsernameTv.text = info.user?.buildUserDisplayName(requireContext().resolveColorAttribute(android.R.attr.textColorSecondary))
                        currentBinding.pendingContainer.isVisible = false
                        currentBinding.successContainer.isVisible = true
                        currentBinding.errorContainer.isVisible = false
                        currentBinding.errorLoggedInContainer.isVisible = false
                    }
                    3 -> {
                        // Falls back to the generic unknown-error text when there is no error or
                        // it has no localized message.
                        currentBinding.errorMessageTv.text = info.error?.localizedMessage
                            ?: getString(R.string.error_unknown_error)
                        currentBinding.pendingContainer.isVisible = false
                        currentBinding.successContainer.isVisible = false
                        currentBinding.errorContainer.isVisible = true
                        currentBinding.errorLoggedInContainer.isVisible = false
                    }
                    4 -> {
                        currentBinding.pendingContainer.isVisible = false
                        currentBinding.successContainer.isVisible = false
                        currentBinding.errorContainer.isVisible = false
                        currentBinding.errorLoggedInContainer.isVisible = true
                    }
                }
            }
        }

        // The same binding whose containers the collector toggles becomes the fragment's view.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupToolbar(binding!!.toolbar)
        // Set after setupToolbar, so this close icon replaces any navigation icon that call may
        // set.
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_close_24dp)

    }

}

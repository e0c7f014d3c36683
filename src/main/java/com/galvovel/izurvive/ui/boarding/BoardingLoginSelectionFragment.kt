/*
 * Shows three buttons inside a parent fragment and reports which one was tapped. It calls select
 * on the BoardingViewModel shared with that parent, passing LOGIN, REGISTER or USERNAME. It only
 * writes to the view model and observes nothing back.
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.galvovel.izurvive.databinding.FragmentBoardingLoginSelectionBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardingLoginSelectionFragment: Hilt_BoardingLoginSelectionFragment() {
    private var binding: FragmentBoardingLoginSelectionBinding? = null

    private val requireBinding: FragmentBoardingLoginSelectionBinding get() = checkNotNull(binding)
    
    /**
     * Scoping to the parent lets the choice reach every fragment reading the same view model. It
     * throws if there is no parent fragment.
     */
    private val viewModel: BoardingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    //
    // Event handlers
    //

    private fun onLoginClicked(btn: View) {
        viewModel.select(BoardingLoginSelection.LOGIN)
    }

    private fun onRegisterClicked(btn: View) {
        viewModel.select(BoardingLoginSelection.REGISTER)
    }

    private fun onUsernameClicked(btn: View) {
        viewModel.select(BoardingLoginSelection.USERNAME)
    }


    //
    // Fragment lifecycle events
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBoardingLoginSelectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached on each view creation because every onCreateView inflates a new
        // binding.
        requireBinding.loginBtn.setOnClickListener(this::onLoginClicked)
        requireBinding.registerBtn.setOnClickListener(this::onRegisterClicked)
        requireBinding.usernameBtn.setOnClickListener(this::onUsernameClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing releases the old views, and requireBinding throws until the next onCreateView.
        binding = null
    }
}

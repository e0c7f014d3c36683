package com.galvovel.izurvive.ui.login.loginselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galvovel.izurvive.databinding.FragmentLoginSelectionBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for choosing how to sign in. binding exists only between onCreateView and onDestroyView,
 * and onViewCreated dereferences it with !!.
 */
@AndroidEntryPoint
class LoginSelectionFragment : Hilt_LoginSelectionFragment() {
    var binding: FragmentLoginSelectionBinding? = null
    /**
     * account_required of the login graph: when set, only an account will do (no username only).
     */
    val viewModel by navArgs<LoginSelectionFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginSelectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed hierarchy is not retained.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.toolbar)
        // The divider and the username button are visible only while an account is not required, and both read the same flag.
        binding!!.accoutUsernameDivider.isVisible = !viewModel.accountRequired
        binding!!.usernameBtn.isVisible = !viewModel.accountRequired
        binding!!.loginBtn.setOnClickListener { findNavController().navigate(LoginSelectionFragmentDirections.actionToLoginFragment()) }
        binding!!.registerBtn.setOnClickListener { findNavController().navigate(LoginSelectionFragmentDirections.actionToRegistrationFragment()) }
        binding!!.usernameBtn.setOnClickListener { findNavController().navigate(LoginSelectionFragmentDirections.actionToUsernameFragment()) }
    }
}

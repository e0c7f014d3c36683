/*
 * Shows account settings and turns taps on five option rows into AccountActionClickListener calls,
 * indexed 0 to 4 in the order edit username, edit email, login, logout, delete account.
 * onCreateView inflates the binding, registers these listeners and starts two account-state
 * collectors. onViewCreated sets up the toolbar, and onDestroyView releases the binding.
 */
package com.galvovel.izurvive.ui.profile.account

import app.account.AccountActionClickListener
import app.account.collectAccountState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.galvovel.izurvive.databinding.FragmentAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {

    val viewModel: AccountViewModel by viewModels()

    private var _binding: FragmentAccountBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The generated inflate creates and binds the whole layout in one step, so the listeners
        // below can use binding at once.
        _binding = FragmentAccountBinding.inflate(inflater, container, false)

        // Register view listeners
        binding.editUsernameContainer.setOnClickListener(
            AccountActionClickListener(this, 0)
        )
        binding.editEmailContainer.setOnClickListener(
            AccountActionClickListener(this, 1)
        )
        binding.loginContainer.setOnClickListener(
            AccountActionClickListener(this, 2)
        )
        binding.logoutContainer.setOnClickListener(
            AccountActionClickListener(this, 3)
        )
        binding.deleteAccountContainer.setOnClickListener(
            AccountActionClickListener(this, 4)
        )

        // The collectors take indices 0 and 2 and run in the view lifecycle scope, so both stop
        // when that lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { collectAccountState(0) }
        viewLifecycleOwner.lifecycleScope.launch { collectAccountState(2) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; later binding reads throw
        // NullPointerException.
        _binding = null
    }
}

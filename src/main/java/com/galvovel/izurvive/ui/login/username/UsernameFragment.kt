/*
 * Lets the user enter a username and hands it to UsernameViewModel on each button press.
 * Validation errors for the username field come back through usernameState and are shown on the
 * input layout. Each event from the view model's events channel pops the whole login graph.
 */
package com.galvovel.izurvive.ui.login.username

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.databinding.FragmentUsernameBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Screen for using a username only, without an account. binding exists only between onCreateView
 * and onDestroyView.
 */
@AndroidEntryPoint
class UsernameFragment : Hilt_UsernameFragment() {
    var binding: FragmentUsernameBinding? = null
    val viewModel: UsernameViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUsernameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.toolbar)
        binding!!.usernameBtn.setOnClickListener {
            // The raw field text is sent unchanged. Any validation message arrives through
            // usernameState.
            viewModel.setUsername(binding!!.usernameTil.editText!!.text.toString())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A state with no USERNAME entry yields null, which clears the error shown on the
            // field.
            viewModel.usernameState.collect { state ->
                binding!!.usernameTil.error = state.errors[ValidationParameter.USERNAME]
            }
        }
        // A kept username ends the login flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.receiveAsFlow().collect {
                // Inclusive popping removes the login graph's own entry as well as every screen
                // inside it.
                findNavController().popBackStack(R.id.login_graph, true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

package com.galvovel.izurvive.ui.login.registration

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.galvovel.izurvive.R
import bindings.ViewFinder
import app.util.MultiAdapter
import kotlinx.coroutines.launch
import wi.BaseFragment
import wi.RegistrationClickListener
import wi.RegistrationViewModel
import app.ui3.WindowInsetsControllerApi26
import app.ui3.WindowInsetsControllerApi30
import app.ui3.WindowInsetsControllerApi35
import app.ui3.WindowInsetsControllerBase

/**
 * Registration screen. binding is set in onCreateView and cleared in onDestroyView, which reads it
 * first; every !! here depends on that order.
 */
class RegistrationFragment : BaseFragment() {
    var binding: x_2? = null
    val viewModel: RegistrationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_registration, container, false)
        // Tracks the view being looked up, for the error message below
        var id = R.id.email_til
        val emailTil = ViewFinder.findChildView(R.id.email_til, view) as TextInputLayout?
        if (emailTil != null) {
            id = R.id.privacy_policy_tv
            val privacyPolicyTv = ViewFinder.findChildView(R.id.privacy_policy_tv, view) as TextView?
            if (privacyPolicyTv != null) {
                id = R.id.register_btn
                val registerBtn = ViewFinder.findChildView(R.id.register_btn, view) as MaterialButton?
                if (registerBtn != null) {
                    id = R.id.toolbar
                    val toolbar = ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                    if (toolbar != null) {
                        id = R.id.username_til
                        val usernameTil = ViewFinder.findChildView(R.id.username_til, view) as TextInputLayout?
                        if (usernameTil != null) {
                            // The layout root must be a CoordinatorLayout, or this cast throws
                            // ClassCastException.
                            binding = x_2(view as CoordinatorLayout, emailTil, privacyPolicyTv, registerBtn, toolbar, usernameTil, 17)
                            // editText may be null, in which case nothing is prefilled.
                            usernameTil.editText?.setText(viewModel.email)

                            (binding!!.e as TextView).setOnClickListener(RegistrationClickListener(this, 0))
                            (binding!!.f as MaterialButton).setOnClickListener(RegistrationClickListener(this, 1))

                            // Collection is bound to the view lifecycle, so it stops with the
                            // view; the binding!! inside the collector relies on that.
                            viewLifecycleOwner.lifecycleScope.launch {
                                viewModel.stateFlow.collect { state ->
                                    (binding!!.f as MaterialButton).isEnabled = !state.isLoading
                                }
                            }
                            // Results are only logged here, and nothing on screen reacts to them.
                            viewLifecycleOwner.lifecycleScope.launch {
                                viewModel.resultFlow.collect {
                                    Log.e("RESULT", "$it")
                                }
                            }

                            // This is the same root view that was passed into the binding.
                            return binding!!.c as CoordinatorLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val window: Window = requireActivity().window
        val root = binding!!.c as CoordinatorLayout
        val adapter = MultiAdapter(root)
        val sdk = Build.VERSION.SDK_INT
        // Picks the insets controller implementation for the running API level
        val controller = if (sdk >= 35) {
            WindowInsetsControllerApi35(window, adapter)
        } else if (sdk >= 30) {
            WindowInsetsControllerApi30(window, adapter)
        } else if (sdk >= 26) {
            WindowInsetsControllerApi26(window, adapter)
        } else {
            WindowInsetsControllerBase(window, adapter)
        }
        controller.hide(8)
        // Cleared last because the steps above still read binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar(binding!!.g as MaterialToolbar)
    }
}
